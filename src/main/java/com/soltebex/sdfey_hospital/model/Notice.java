/*
 * A notice with an id, title, send time, content, category and a confirmed flag kept as a string.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

public class Notice implements Serializable {
    private int id;
    private String title;
    private String send_time;
    private String content;
    private String is_confirmed;//"0" 待确认, "1" 已确认
    private int category;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getContent() {
        return content;
    }

    public String getIs_confirmed() {
        return is_confirmed;
    }

    /**
     * The only setter, so a notice can be marked confirmed locally without reloading it.
     */
    public void setIs_confirmed(String is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public int getCategory() {
        return category;
    }
}
