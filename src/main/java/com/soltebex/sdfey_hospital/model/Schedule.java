/*
 * Describes a doctor's working arrangement for one date: department, weekday, and a value plus a
 * separate work-status String for each of the morning, all and after slots. Every field is a
 * String with a plain accessor pair and no checks, so an unset slot reads as null. A slot value
 * and its matching *_work_status field are stored separately, and setting one never touches the
 * other, so callers must keep each pair in step. Date and weekday are likewise independent, and
 * nothing here checks that they agree.
 */
package com.soltebex.sdfey_hospital.model;

public class Schedule {
    private String doctor_id;
    private String dept_name;
    private String morning;
    private String all;
    private String after;
    private String weekday;
    private String morning_work_status;
    private String all_work_status;
    private String after_work_status;
    private String date;

    /**
     * Leaves every field null; callers fill the slots through the setters.
     */
    public Schedule() {
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public String getMorning_work_status() {
        return morning_work_status;
    }

    public void setMorning_work_status(String morning_work_status) {
        this.morning_work_status = morning_work_status;
    }

    public String getAll_work_status() {
        return all_work_status;
    }

    public void setAll_work_status(String all_work_status) {
        this.all_work_status = all_work_status;
    }

    public String getAfter_work_status() {
        return after_work_status;
    }

    public void setAfter_work_status(String after_work_status) {
        this.after_work_status = after_work_status;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }
}
