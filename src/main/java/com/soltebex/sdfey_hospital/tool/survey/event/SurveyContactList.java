/*
 * Carries doctor, department and doctor-group contact lists fixed at construction; only the doctor
 * list has a getter.
 */
package com.soltebex.sdfey_hospital.tool.survey.event;

import com.soltebex.sdfey_hospital.model.SurveyContactDept;
import com.soltebex.sdfey_hospital.model.SurveyContactDoctor;

import java.util.List;

public class SurveyContactList {
    private final List<SurveyContactDoctor> doctors;

    private final List<SurveyContactDept> depts;

    private final List<List<SurveyContactDoctor>> groups;

    public SurveyContactList(List<SurveyContactDoctor> doctors, List<SurveyContactDept> depts, List<List<SurveyContactDoctor>> groups) {
        // Lists are stored as given, not copied, so later changes by the creator stay visible.
        this.doctors = doctors;
        this.depts = depts;
        this.groups = groups;
    }

    public List<SurveyContactDoctor> getDoctors() {
        return doctors;
    }
}
