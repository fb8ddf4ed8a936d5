/*
 * Holds the token returned from an auth request; it has a getter only.
 */
package com.soltebex.sdfey_hospital.model;

public class Auth {
    private String token;

    public String getToken() {
        return token;
    }
}
