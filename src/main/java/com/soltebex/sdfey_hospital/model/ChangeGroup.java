/*
 * Used when regrouping a patient: status and isChange are the values a toggle changes locally,
 * while group_id and group_name are only read.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

/**
 * One group of a patient: status 1 = the patient is in it. isChange marks a toggled group; the
 * toggled ones are sent back as JSON together with patient_uid.
 */
public class ChangeGroup implements Serializable {
    private int group_id;
    private String group_name;
    private int status;
    private boolean isChange;
    private String patient_uid;

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A toggle flips status and sets isChange, so only groups whose membership changed are marked
     * for sending.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsChange() {
        return isChange;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    /**
     * patient_uid has a setter but no getter; it is filled in locally so that each sent entry
     * carries the patient it belongs to.
     */
    public void setPatient_uid(String patient_uid) {
        this.patient_uid = patient_uid;
    }
}
