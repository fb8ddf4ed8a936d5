/*
 * Carries a single int patient_uid, which the only constructor requires, so every instance has
 * one.
 */
package com.soltebex.sdfey_hospital.model;

public class Info {
    private int patient_uid;

    public Info(int patient_uid) {
        this.patient_uid = patient_uid;
    }

    public int getPatient_uid() {
        return patient_uid;
    }

    public void setPatient_uid(int patient_uid) {
        this.patient_uid = patient_uid;
    }
}
