/*
 * Holds one record as twelve String fields with getters and setters and no logic. It implements
 * java.io.Serializable, so an instance can be written to an object stream or passed where a
 * Serializable is required. Every field starts as null. Serializing a null field and reading it
 * back keeps it null.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and data serialized before the change then
 * fails to deserialize with InvalidClassException.
 */
public class DrugRecord implements Serializable{

    /**
     * Every field is a String, so any comparison or arithmetic on these values needs parsing by
     * the caller. A null or non-numeric value fails at that point, not here.
     */
    private String univalent;
    private String cost_type;
    private String clinic_number;
    private String cost_time;
    private String cost_dept_id;
    private String cost_dept_name;
    private String single_total_cost;
    private String is_drug;
    private String patient_id;
    private String record_number;
    private String patient_name;
    private String use_count;

    public String getUse_count() {
        return use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getCost_type() {
        return cost_type;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

    public String getClinic_number() {
        return clinic_number;
    }

    public void setClinic_number(String clinic_number) {
        this.clinic_number = clinic_number;
    }

    public String getUnivalent() {
        return univalent;
    }

    public void setUnivalent(String univalent) {
        this.univalent = univalent;
    }

    public String getCost_time() {
        return cost_time;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    public String getCost_dept_id() {
        return cost_dept_id;
    }

    public void setCost_dept_id(String cost_dept_id) {
        this.cost_dept_id = cost_dept_id;
    }

    public String getCost_dept_name() {
        return cost_dept_name;
    }

    public void setCost_dept_name(String cost_dept_name) {
        this.cost_dept_name = cost_dept_name;
    }

    public String getSingle_total_cost() {
        return single_total_cost;
    }

    public void setSingle_total_cost(String single_total_cost) {
        this.single_total_cost = single_total_cost;
    }

    public String getIs_drug() {
        return is_drug;
    }

    public void setIs_drug(String is_drug) {
        this.is_drug = is_drug;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getRecord_number() {
        return record_number;
    }

    public void setRecord_number(String record_number) {
        this.record_number = record_number;
    }
}
