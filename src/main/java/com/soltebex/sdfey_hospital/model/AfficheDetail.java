package com.soltebex.sdfey_hospital.model;

public class AfficheDetail {
    private String content;

    public String getContent() {
        return content;
    }
}
