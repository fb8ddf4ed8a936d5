/*
 * Wraps one advice_time String, and toString returns it unchanged, so displaying an instance shows
 * that raw text.
 */
package com.soltebex.sdfey_hospital.model;

public class Time {
    private String advice_time;//日期时间

    public String getAdvice_time() {
        return advice_time;
    }

    public void setAdvice_time(String advice_time) {
        this.advice_time = advice_time;
    }

    @Override
    public String toString() {
        return advice_time;
    }

}
