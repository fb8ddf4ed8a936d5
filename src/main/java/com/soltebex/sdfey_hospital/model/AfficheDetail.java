/*
 * Detail of one news item: its content text and the attachments listed with it.
 */
package com.soltebex.sdfey_hospital.model;

import java.util.List;

public class AfficheDetail {
    private String content;
    private List<AfficheAttach> attach;

    public String getContent() {
        return content;
    }

    public List<AfficheAttach> getAttach() {
        return attach;
    }
}
