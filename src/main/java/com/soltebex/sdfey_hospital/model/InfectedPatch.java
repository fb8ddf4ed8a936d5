/*
 * Serializable id and department name, so instances can be passed in intent extras.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

public class InfectedPatch implements Serializable {
    private int id;
    private String dept_name;

    public int getId() {
        return id;
    }

    public String getDept_name() {
        return dept_name;
    }
}
