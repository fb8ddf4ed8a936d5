/*
 * A department with its doctors for picking survey receivers; checked is the only field that can
 * change after the object is built.
 */
package com.soltebex.sdfey_hospital.model;

import java.util.List;

public class SurveyContactDept {
    private String dept_name;
    private List<SurveyContactDoctor> doctors;
    private boolean checked;

    public String getDept_name() {
        return dept_name;
    }

    public List<SurveyContactDoctor> getDoctors() {
        return doctors;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
