/*
 * A survey option: id, shown text and the patient's answer; content can be overwritten with
 * setContent.
 */
package com.soltebex.sdfey_hospital.model;

/**
 * One option of a survey question; answer holds the text a patient wrote.
 */
public class OptionsBean {
    private int option_id;
    private String content;
    private String answer;

    public int getOption_id() {
        return option_id;
    }

    public String getContent() {
        return content;
    }

    /**
     * content has a setter while answer is only read, so the displayed text can be changed
     * locally.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }
}
