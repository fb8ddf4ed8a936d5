/*
 * Local search history kept in the "contact_history" table through xUtils.
 */
package com.soltebex.sdfey_hospital.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One contact search text kept in the local history (xUtils table).
 */
@Table(name = "contact_history")
public class ContactHistory {
    /**
     * autoGen lets the database assign the id, so new rows are saved with only their content set.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "content")
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Content is the only setter, because the text is the only value the app supplies.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
