/*
 * A survey visit row in a sent or received list, holding ids, the title, sender details and a
 * numeric confirmation code, all read-only after parsing.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

/**
 * One sent or received survey visit; isconfirmed 3 = answered.
 */
public class Visit implements Serializable {
    private int id;
    /**
     * id and visit_id are kept as separate values, and survey_id links the visit to the survey it
     * carries.
     */
    private int visit_id;
    private int survey_id;
    private int category;
    private String title;
    private String type;
    private String user_name;
    private String avatar;
    private String send_time;
    private int isconfirmed;

    public int getId() {
        return id;
    }

    public int getVisit_id() {
        return visit_id;
    }

    public int getSurvey_id() {
        return survey_id;
    }

    public int getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSend_time() {
        return send_time;
    }

    public int getIsconfirmed() {
        return isconfirmed;
    }
}
