/*
 * A follow-up visit record with the patient's contact details, the content and three timestamps,
 * exposed only through getters so it keeps its parsed values.
 */
package com.soltebex.sdfey_hospital.model;

/**
 * One follow-up visit or questionnaire sent to a patient; isconfirmed is its state code.
 */
public class VisitBean {
    private int visit_id;
    private int category;
    private String type;
    private String content;
    private String user_name;
    private String avatar;
    private String phone;
    private String card_number;
    /**
     * send_time, check_time and reconfirmed_time are plain strings, so any ordering or date math
     * needs them parsed first.
     */
    private String send_time;
    private String check_time;
    private String reconfirmed_time;
    /**
     * Unlike the timestamps, the state is numeric, so it is compared as an int.
     */
    private int isconfirmed;

    public int getVisit_id() {
        return visit_id;
    }

    public int getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getReconfirmed_time() {
        return reconfirmed_time;
    }

    public int getIsconfirmed() {
        return isconfirmed;
    }
}
