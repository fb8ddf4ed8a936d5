/*
 * Stored through xUtils in the "affiche_attach" table, with an id the database assigns itself.
 */
package com.soltebex.sdfey_hospital.model;

import com.soltebex.sdfey_hospital.affiche.download.FileType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A news attachment: title and href come from the server, the rest is filled when it is downloaded
 * and stored (xUtils table, looked up by "url" and "newsId").
 */
@Table(name = "affiche_attach")
public class AfficheAttach {
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "title")
    private String title;
    /**
     * The Java field is href, but the database column is named "url", so queries must use "url".
     */
    @Column(name = "url")
    private String href;
    @Column(name = "newsId")
    private int newsId;
    @Column(name = "fileType")
    private FileType fileType;
    @Column(name = "fileSavePath")
    private String fileSavePath;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    /**
     * The news id has only a setter, so the caller must set it before storing; otherwise the row
     * is saved with newsId 0.
     */
    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
}
