/*
 * Stores one option's content String, given only through the constructor.
 */
package com.soltebex.sdfey_hospital.model;

public class Upoption {
    private String content;

    public Upoption(String content) {
        this.content = content;
    }
}
