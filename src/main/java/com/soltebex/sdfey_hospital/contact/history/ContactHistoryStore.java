/*
 * Stores the contact-search history in a local xUtils database through one instance that is
 * created when the class loads. saveContent records a search unless the same text is already
 * stored, findAll lists the entries and deleteHistory removes one by id. Every method catches
 * DbException, prints it and carries on, so a failure shows up only as a null result or a change
 * that did not happen.
 */
package com.soltebex.sdfey_hospital.contact.history;

import com.soltebex.sdfey_hospital.model.ContactHistory;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * @desc: 单例模式，配合xUtils数据库使用
 */
public class ContactHistoryStore {
    private static ContactHistoryStore instance = new ContactHistoryStore();

    public static ContactHistoryStore getInstance() {
        return instance;
    }

    private final DbManager db;

    private ContactHistoryStore() {
        // Opened once, and every call shares this DbManager.
        db = x.getDb(new DbManager.DaoConfig()
                .setDbName("sdfey_hospital")
                .setDbVersion(1));
    }

    public List<ContactHistory> findAll() {
        List<ContactHistory> list = null;
        try {
            // Sorted by id in descending order, so the newest searches come first; returns null if
            // the query throws.
            list = db.selector(ContactHistory.class).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveContent(String content) {
        // Exact match on content; an existing row is left untouched, so repeating a search neither
        // adds a row nor moves it up the id order.
        ContactHistory history = findByContent(content);
        if (history == null) {
            history = new ContactHistory();
            history.setContent(content);
            try {
                db.save(history);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public ContactHistory findByContent(String content) {
        ContactHistory history = null;
        try {
            history = db.selector(ContactHistory.class).where("content", "=", content).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return history;
    }

    public void deleteHistory(long id) {
        try {
            db.deleteById(ContactHistory.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
