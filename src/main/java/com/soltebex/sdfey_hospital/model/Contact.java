/*
 * Read-only entry of the contact directory: name, office phone and department name.
 */
package com.soltebex.sdfey_hospital.model;

public class Contact {
    private String username;
    private String office_phone;
    private String dept_name;

    public String getUsername() {
        return username;
    }

    public String getOffice_phone() {
        return office_phone;
    }

    public String getDept_name() {
        return dept_name;
    }
}
