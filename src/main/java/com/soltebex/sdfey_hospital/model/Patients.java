/*
 * Read-only patient-in-group record, Serializable so it can be put in intent extras.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

/**
 * One patient in a doctor's group; g_patient_id is the patient's entry in that group.
 */
public class Patients implements Serializable {
    /**
     * patient_uid identifies the patient, while g_patient_id identifies the entry in a group, so
     * one patient in two groups has one uid and two entry ids.
     */
    private int patient_uid;
    private int g_patient_id;
    private int group_id;
    private String patient_name;
    private String phone;
    private String card_number;
    private String avatar;

    public int getPatient_uid() {
        return patient_uid;
    }

    public int getG_patient_id() {
        return g_patient_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getAvatar() {
        return avatar;
    }
}
