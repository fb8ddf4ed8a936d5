/*
 * Holds five String fields with plain getters and setters. toString is overridden to return only
 * bgsj.
 */
package com.soltebex.sdfey_hospital.model;

public class Check {

    private String tmh;
    private String bgsj;
    private String sfz;
    private String zyh;
    private String bgdmc;

    public String getTmh() {
        return tmh;
    }

    public void setTmh(String tmh) {
        this.tmh = tmh;
    }

    public String getBgsj() {
        return bgsj;
    }

    public void setBgsj(String bgsj) {
        this.bgsj = bgsj;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    /**
     * Returns bgsj alone, so any text built from this object through toString or string
     * concatenation shows only that field and none of the others.
     */
    @Override
    public String toString() {
        return bgsj;
    }

    public String getZyh() {
        return zyh;
    }

    public void setZyh(String zyh) {
        this.zyh = zyh;
    }

    public String getBgdmc() {
        return bgdmc;
    }

    public void setBgdmc(String bgdmc) {
        this.bgdmc = bgdmc;
    }
}
