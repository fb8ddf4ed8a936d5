/*
 * Keeps records of downloaded attachments in the local xUtils database "sdfey_patient", version 1,
 * through one lazily created instance. The static block registers FileTypeConverter before any
 * instance exists, so FileType fields are stored as integers. saveAttach fills in the news id, the
 * file type from the saved file's suffix and the absolute path, then inserts the row. findByUrl,
 * findByNewsId and deleteById read and prune rows by the "url", "newsId" and id columns. Every
 * DbException is printed and swallowed, so a failed query returns null and a failed write is
 * silently lost.
 */
package com.soltebex.sdfey_hospital.affiche.download;

import com.soltebex.sdfey_hospital.model.AfficheAttach;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.x;

public final class AfficheAttachDao {
    private final DbManager db;
    private static AfficheAttachDao instance;

    static {
        ColumnConverterFactory.registerColumnConverter(FileType.class, new FileTypeConverter());
    }

    private AfficheAttachDao() {
        db = x.getDb(new DbManager.DaoConfig()
                .setDbName("sdfey_patient")
                .setDbVersion(1));
    }

    /**
     * Returns the same instance to every caller; the class lock is taken only while none exists
     * yet.
     */
    public static AfficheAttachDao getInstance() {
        if (null == instance) {
            synchronized (AfficheAttachDao.class) {
                if (null == instance) {
                    instance = new AfficheAttachDao();
                }
            }
        }
        return instance;
    }


    public void saveAttach(File file, int newsId, AfficheAttach attachment) {
        try {
            attachment.setNewsId(newsId);
            int dotIndex = file.getName().lastIndexOf(".");
            // Matching is case-sensitive on the raw suffix. For example, "plan.xlsx" gives ".xlsx"
            // and XLS, and a name without a dot gives "", which maps to UNKNOWN.
            attachment.setFileType(toFileType(dotIndex < 0 ? "" : file.getName().substring(dotIndex)));
            attachment.setFileSavePath(file.getAbsolutePath());
            // Inserts the row and writes the new row id back into the attachment object.
            db.saveBindingId(attachment);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private FileType toFileType(String suffix) {
        switch (suffix) {
            case ".doc":
            case ".docx":
                return FileType.WORD;
            case ".xls":
            case ".xlsx":
                return FileType.XLS;
            case ".ppt":
            case ".pptx":
                return FileType.PPT;
            case ".pdf":
                return FileType.PDF;
            case ".jpg":
            case ".jpeg":
                return FileType.JPG;
            case ".zip":
                return FileType.ZIP;
            default:
                return FileType.UNKNOWN;
        }
    }

    public AfficheAttach findByUrl(String url) {
        AfficheAttach attach = null;
        try {
            // Only the first matching row is returned, or null when none matches or the query
            // fails.
            attach = db.selector(AfficheAttach.class).where("url", "=", url).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return attach;
    }

    public void deleteById(long id) {
        try {
            db.deleteById(AfficheAttach.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<AfficheAttach> findByNewsId(int newsId) {
        List<AfficheAttach> attachList = null;
        try {
            attachList = db.selector(AfficheAttach.class).where("newsId", "=", newsId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return attachList;
    }
}
