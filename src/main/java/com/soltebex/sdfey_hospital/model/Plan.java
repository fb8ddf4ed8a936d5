/*
 * Read-only plan entry: time and content strings.
 */
package com.soltebex.sdfey_hospital.model;

/**
 * One entry of a ward's month plan (treatment/query.jsp "plan").
 */
public class Plan {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
