/*
 * Holds three String fields with getters and setters and no logic. It is not Parcelable. The
 * sampleno field has the same name as a field in Examine, but nothing in this class relates the
 * two.
 */
package com.soltebex.sdfey_hospital.model;

public class ExamineDetail {

    private String checkLook;
    private String conclusion;
    private String sampleno;

    public String getCheckLook() {
        return checkLook;
    }

    public void setCheckLook(String checkLook) {
        this.checkLook = checkLook;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getSampleno() {
        return sampleno;
    }

    public void setSampleno(String sampleno) {
        this.sampleno = sampleno;
    }
}
