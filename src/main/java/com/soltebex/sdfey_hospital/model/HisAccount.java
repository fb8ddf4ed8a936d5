/*
 * Holds five String fields with getters and setters and no other logic. Every field is null until
 * set, and nothing checks the values. The type is neither Serializable nor Parcelable.
 */
package com.soltebex.sdfey_hospital.model;

public class HisAccount {

    private String empldeptcode;
    private String emplname;
    private String emplcode;
    private String xgzh;
    private String empldeptname;

    public String getEmpldeptcode() {
        return empldeptcode;
    }

    public void setEmpldeptcode(String empldeptcode) {
        this.empldeptcode = empldeptcode;
    }

    public String getEmplname() {
        return emplname;
    }

    public void setEmplname(String emplname) {
        this.emplname = emplname;
    }

    public String getEmplcode() {
        return emplcode;
    }

    public void setEmplcode(String emplcode) {
        this.emplcode = emplcode;
    }

    public String getXgzh() {
        return xgzh;
    }

    public void setXgzh(String xgzh) {
        this.xgzh = xgzh;
    }

    public String getEmpldeptname() {
        return empldeptname;
    }

    public void setEmpldeptname(String empldeptname) {
        this.empldeptname = empldeptname;
    }
}
