/*
 * Exactly one of content and contentList is set, depending on the constructor used; the other is
 * left null.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a case history: a title with either one text or a list of texts.
 */
public class Model implements Serializable {
    private String title;
    private String content;
    private List<String> contentList;

    /**
     * A single-text section; contentList stays null, so readers must check which field is filled.
     */
    public Model(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * A list section; content stays null.
     */
    public Model(String title, List<String> contentList) {
        this.title = title;
        this.contentList = contentList;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getContentList() {
        return contentList;
    }
}
