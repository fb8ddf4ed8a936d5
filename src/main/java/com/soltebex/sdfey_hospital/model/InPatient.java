/*
 * Holds one inpatient's record as plain mutable fields: identity and contact data, admission and
 * clinic numbers, department, bed, doctor, diet and care details. Each field has one getter and
 * one setter that read or assign it directly. Nothing is validated, converted or defaulted, so
 * every String stays null until its setter runs and accepts null or any text afterwards. Dates and
 * times are kept as Strings, so nothing here parses, orders or checks their format, and callers
 * that compare them must agree on a format themselves.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance travel through Java serialization, for example
 * as an Intent extra. No serialVersionUID is declared, so the runtime derives one from the class
 * structure. Adding, removing or retyping a field therefore makes earlier serialized copies fail
 * to read back, so declare an explicit ID before changing the field set if old copies must still
 * load.
 */
public class InPatient implements Serializable{

    /**
     * This is the only numeric field. As a double it starts at 0.0 rather than null, so an
     * instance that was never given a value cannot be told apart from one explicitly set to 0.
     */
    private double is_out;
    private String hl_grade;//护理等级
    private String medical_type;//医保类型
    private String clinic_time;//接诊时间
    /**
     * Dollar signs are legal in Java identifiers, and the accessors keep them, so this field is
     * read and written only through get$type$ and set$type$.
     */
    private String $type$;
    private String in_hospital_number;//住院号
    private String lesion;//可能患的病
    private String in_hospital_desc;//情况描述
    private String clinic_number;//门诊号
    private String identity_number;//ID
    private String sex;//性别
    private String patient_name;//病人姓名
    private String in_hospital_time;//住院时间
    private String dept_name;//科室名
    private String bed_number;//床号
    private String dept_id;//科室
    /**
     * The id and name fields for the doctor and for the department are independent of each other.
     * Setting one never updates the other, so callers must keep each pair consistent.
     */
    private String doctor_id;
    private String doctor_name;
    private String card_number;
    private String medical_number;
    private String birthday;
    /**
     * Stored and returned unchanged; nothing in this class computes it from the patient name or
     * any other field.
     */
    private String sortLetters;
    private String linkman_tel;
    private String patient_id;
    private String record_number;
    private String record_time;
    private String food_state;
    private String card_type;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFood_state() {
        return food_state;
    }

    public void setFood_state(String food_state) {
        this.food_state = food_state;
    }

    public String getLinkman_tel() {
        return linkman_tel;
    }

    public void setLinkman_tel(String linkman_tel) {
        this.linkman_tel = linkman_tel;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getBed_number() {
        return bed_number;
    }

    public void setBed_number(String bed_number) {
        this.bed_number = bed_number;
    }

    public String getClinic_number() {
        return clinic_number;
    }

    public void setClinic_number(String clinic_number) {
        this.clinic_number = clinic_number;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getLesion() {
        return lesion;
    }

    public void setLesion(String lesion) {
        this.lesion = lesion;
    }

    public String get$type$() {
        return $type$;
    }

    public void set$type$(String $type$) {
        this.$type$ = $type$;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getIn_hospital_time() {
        return in_hospital_time;
    }

    public void setIn_hospital_time(String in_hospital_time) {
        this.in_hospital_time = in_hospital_time;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    /**
     * Returns the stored double as is, or 0.0 if setIs_out was never called.
     */
    public double getIs_out() {
        return is_out;
    }

    /**
     * Any double is stored, including negatives and NaN; no check limits it to particular values.
     */
    public void setIs_out(double is_out) {
        this.is_out = is_out;
    }

    public String getIn_hospital_desc() {
        return in_hospital_desc;
    }

    public void setIn_hospital_desc(String in_hospital_desc) {
        this.in_hospital_desc = in_hospital_desc;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getIn_hospital_number() {
        return in_hospital_number;
    }

    public void setIn_hospital_number(String in_hospital_number) {
        this.in_hospital_number = in_hospital_number;
    }

    public String getRecord_number() {
        return record_number;
    }

    public void setRecord_number(String record_number) {
        this.record_number = record_number;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getMedical_number() {
        return medical_number;
    }

    public void setMedical_number(String medical_number) {
        this.medical_number = medical_number;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getMedical_type() {
        return medical_type;
    }

    public void setMedical_type(String medical_type) {
        this.medical_type = medical_type;
    }

    public String getClinic_time() {
        return clinic_time;
    }

    public void setClinic_time(String clinic_time) {
        this.clinic_time = clinic_time;
    }

    public String getHl_grade() {
        return hl_grade;
    }

    public void setHl_grade(String hl_grade) {
        this.hl_grade = hl_grade;
    }
}
