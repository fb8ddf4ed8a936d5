/*
 * Holds one friend's id, name and avatar and maps them to rows of the local friend_info table
 * through xUtils annotations. The no-argument constructor and the setters let the database layer
 * build instances when it reads rows back.
 */
package com.soltebex.sdfey_hospital.chat.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 好友信息，同时作为本地数据库表
 */
@Table(name = "friend_info")
public class FriendInfoBean {

    /**
     * The id is the primary key and is never generated, so the caller must set it before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;

    @Column(name = "name")
    private String name;

    @Column(name = "avatar")
    private String avatar;

    public FriendInfoBean() {
    }

    public FriendInfoBean(int id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
