/*
 * Holds one record as fifteen String fields and eight List<String> fields, each with a getter and
 * setter and no other logic. The type is neither Serializable nor Parcelable, so it cannot be
 * placed in a Parcel or serialized stream as it stands. Every field starts as null until set. The
 * list setters store the caller's list itself, so later changes to that list show through the
 * getters.
 */
package com.soltebex.sdfey_hospital.model;

import java.util.List;

public class CaseHistory {

    private String tgjc;
    private String cbzd;
    private String xbs;
    private String xzzd;
    private String emr;
    private String ryzd;
    private String jws;
    private String sysjqxjc;
    private String zy;
    private String jzs;
    private String zs;
    private String sqxj;
    private String swjl;
    private String scbcl;
    private String grs;

    /**
     * These eight list fields stay null until their setters run, so callers must null-check them
     * before iterating or reading size.
     */
    private List<String> bcjl;
    private List<String> ssjl;
    private List<String> zrjl;
    private List<String> ryjl;
    private List<String> zcjj;
    private List<String> zyjl;
    private List<String> hzjl;
    private List<String> cyjl;

    public String getTgjc() {
        return tgjc;
    }

    public void setTgjc(String tgjc) {
        this.tgjc = tgjc;
    }

    public String getCbzd() {
        return cbzd;
    }

    public void setCbzd(String cbzd) {
        this.cbzd = cbzd;
    }

    public String getXbs() {
        return xbs;
    }

    public void setXbs(String xbs) {
        this.xbs = xbs;
    }

    public String getXzzd() {
        return xzzd;
    }

    public void setXzzd(String xzzd) {
        this.xzzd = xzzd;
    }

    public String getJws() {
        return jws;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }

    public String getSysjqxjc() {
        return sysjqxjc;
    }

    public void setSysjqxjc(String sysjqxjc) {
        this.sysjqxjc = sysjqxjc;
    }

    public String getEmr() {
        return emr;
    }

    public void setEmr(String emr) {
        this.emr = emr;
    }

    public String getRyzd() {
        return ryzd;
    }

    public void setRyzd(String ryzd) {
        this.ryzd = ryzd;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getJzs() {
        return jzs;
    }

    public void setJzs(String jzs) {
        this.jzs = jzs;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getSqxj() {
        return sqxj;
    }

    public void setSqxj(String sqxj) {
        this.sqxj = sqxj;
    }

    public String getSwjl() {
        return swjl;
    }

    public void setSwjl(String swjl) {
        this.swjl = swjl;
    }

    public String getScbcl() {
        return scbcl;
    }

    public void setScbcl(String scbcl) {
        this.scbcl = scbcl;
    }

    public String getGrs() {
        return grs;
    }

    public void setGrs(String grs) {
        this.grs = grs;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object's state.
     */
    public List<String> getBcjl() {
        return bcjl;
    }

    /**
     * Keeps the passed reference without copying it, so the caller and this object share one list.
     */
    public void setBcjl(List<String> bcjl) {
        this.bcjl = bcjl;
    }

    public List<String> getSsjl() {
        return ssjl;
    }

    public void setSsjl(List<String> ssjl) {
        this.ssjl = ssjl;
    }

    public List<String> getZrjl() {
        return zrjl;
    }

    public void setZrjl(List<String> zrjl) {
        this.zrjl = zrjl;
    }

    public List<String> getRyjl() {
        return ryjl;
    }

    public void setRyjl(List<String> ryjl) {
        this.ryjl = ryjl;
    }

    public List<String> getZcjj() {
        return zcjj;
    }

    public void setZcjj(List<String> zcjj) {
        this.zcjj = zcjj;
    }

    public List<String> getZyjl() {
        return zyjl;
    }

    public void setZyjl(List<String> zyjl) {
        this.zyjl = zyjl;
    }

    public List<String> getHzjl() {
        return hzjl;
    }

    public void setHzjl(List<String> hzjl) {
        this.hzjl = hzjl;
    }

    public List<String> getCyjl() {
        return cyjl;
    }

    public void setCyjl(List<String> cyjl) {
        this.cyjl = cyjl;
    }
}
