/*
 * Holds a single String field, cost_time, with a getter and setter.
 */
package com.soltebex.sdfey_hospital.model;

public class DrugRecordTime {

    private String cost_time;

    public String getCost_time() {
        return cost_time;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }
}
