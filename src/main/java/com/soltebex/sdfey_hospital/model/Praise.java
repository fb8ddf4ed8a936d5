/*
 * Entry in a mixed list that shows a liker's avatar and name.
 */
package com.soltebex.sdfey_hospital.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One user who liked a question; item type 2 in the reply/praise list.
 */
public class Praise implements MultiItemEntity {
    private String avatar;
    private String name;

    public Praise(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    /**
     * The fixed type 2 sets praise rows apart from replies (type 1) in the same multi-type list
     * adapter.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
