/*
 * Read-only group entry; getContent() returning null is how a group made by the doctor is
 * recognised.
 */
package com.soltebex.sdfey_hospital.model;

/**
 * One patient group of the doctor. content is null for groups the doctor made (those may be
 * edited or deleted).
 */
public class GroupBean {
    private int group_id;
    private String group_name;
    /**
     * num is a count held as received; it is not recomputed from members.
     */
    private int num;
    private String content;

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }
}
