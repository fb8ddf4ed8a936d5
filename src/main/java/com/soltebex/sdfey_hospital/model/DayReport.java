/*
 * Read-only holder for a day report; all three fields are strings and are not parsed.
 */
package com.soltebex.sdfey_hospital.model;

/**
 * 一天的日报（report/day "data"）：日期、科室和内容
 */
public class DayReport {
    private String date;
    private String dept_name;
    private String content;

    public String getDate() {
        return date;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getContent() {
        return content;
    }
}
