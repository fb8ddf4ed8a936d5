/*
 * Holds one receiver's entry for a notice: uid, name, a confirmation flag and confirm_time, each
 * read and written directly through its accessor pair.
 */
package com.soltebex.sdfey_hospital.model;

public class NoticeDetail {
    private int is_confirmed;
    private int uid;
    private String confirm_time;
    private String name;

    /**
     * Leaves is_confirmed at 0 and the Strings null, which NoticeDetailAdapter shows as
     * unconfirmed.
     */
    public NoticeDetail() {
    }

    public int getIs_confirmed() {
        return is_confirmed;
    }

    public void setIs_confirmed(int is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
