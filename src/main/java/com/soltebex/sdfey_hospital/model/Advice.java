/*
 * Holds one advice record as plain mutable fields, with one getter and one setter per field and no
 * other logic. Nothing is validated, converted or defaulted, so every String field stays null
 * until its setter runs and readers must handle null. The single numeric field, type, is the only
 * one that cannot be null. Each setter stores the value as given, and each getter returns it
 * unchanged.
 */
package com.soltebex.sdfey_hospital.model;

public class Advice {

    private String patient_id;
    /**
     * The only field that is not a String. As a primitive double it reads 0.0 when never set, so
     * an unset value cannot be told apart from a real zero.
     */
    private double type;
    private String advice_time;
    private String flag;
    private String condition;
    private String dept_id;
    private String clinic_number;
    private String decmps_state;
    private String advice_detail;
    private String mo_stat;
    private String doctor_id;
    private String comb_no;
    private String dept_name;
    private String dfq_cexp;
    private String doctor_name;
    private String use_name;
    /**
     * The spelling of this field is repeated in getIdendtity_number and setIdendtity_number.
     * Renaming the field alone leaves those accessor names as they are, while renaming the
     * accessors changes the JavaBeans property name that callers see.
     */
    private String idendtity_number;
    private String dc_date;
    private String patient_name;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getComb_no() {
        return comb_no;
    }

    public void setComb_no(String comb_no) {
        this.comb_no = comb_no;
    }

    public String getDfq_cexp() {
        return dfq_cexp;
    }

    public void setDfq_cexp(String dfq_cexp) {
        this.dfq_cexp = dfq_cexp;
    }

    public String getUse_name() {
        return use_name;
    }

    public void setUse_name(String use_name) {
        this.use_name = use_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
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

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * Returns the primitive value, which is 0.0 when setType was never called.
     */
    public double getType() {
        return type;
    }

    /**
     * Accepts any double, including negatives and NaN, because no range is checked.
     */
    public void setType(double type) {
        this.type = type;
    }

    public String getAdvice_time() {
        return advice_time;
    }

    public void setAdvice_time(String advice_time) {
        this.advice_time = advice_time;
    }

    public String getAdvice_detail() {
        return advice_detail;
    }

    public void setAdvice_detail(String advice_detail) {
        this.advice_detail = advice_detail;
    }

    public String getIdendtity_number() {
        return idendtity_number;
    }

    public void setIdendtity_number(String idendtity_number) {
        this.idendtity_number = idendtity_number;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getMo_stat() {
        return mo_stat;
    }

    public void setMo_stat(String mo_stat) {
        this.mo_stat = mo_stat;
    }

    public String getDecmps_state() {
        return decmps_state;
    }

    public void setDecmps_state(String decmps_state) {
        this.decmps_state = decmps_state;
    }

    public String getDc_date() {
        return dc_date;
    }

    public void setDc_date(String dc_date) {
        this.dc_date = dc_date;
    }
}
