/*
 * The logged-in staff member's profile, a Serializable data holder whose values are all read
 * through getters; avatar is the only field a caller can change after the object is built.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

/**
 * The logged-in staff member, kept as JSON in the prefs. Flags (is_nurse, rb_auth, survey_auth,
 * druggist) are "1" when granted; state "0" = rejected (see reason), "1" = awaiting review.
 */
public class User implements Serializable {
    /**
     * uid is the only numeric id; own_dept_id, employee_id and nurse_id are text, so leading zeros
     * are kept.
     */
    private int uid;
    private String name;
    private String phone;
    private String avatar;
    private String title;
    private String dept_name;
    private String own_dept_id;
    private String employee_id;
    private String nurse_id;
    /**
     * The permission flags are strings, not booleans, so checks must compare them with "1"; a flag
     * absent from the stored data stays null.
     */
    private String is_nurse;
    private String rb_auth;
    private String survey_auth;
    private String druggist;
    private String state;
    private String reason;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getOwn_dept_id() {
        return own_dept_id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getNurse_id() {
        return nurse_id;
    }

    public String getIs_nurse() {
        return is_nurse;
    }

    public String getRb_auth() {
        return rb_auth;
    }

    public String getSurvey_auth() {
        return survey_auth;
    }

    public String getDruggist() {
        return druggist;
    }

    public String getState() {
        return state;
    }

    public String getReason() {
        return reason;
    }
}
