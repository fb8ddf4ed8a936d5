/*
 * One doctor in a department list, with an id, a display name and a checked flag.
 */
package com.soltebex.sdfey_hospital.model;

public class SurveyContactDoctor {
    private int id;
    private String name;
    /**
     * This is the only mutable field; id and name have no setters, so they keep their parsed
     * values.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The receivers dialog lists doctors through an ArrayAdapter, which shows toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
