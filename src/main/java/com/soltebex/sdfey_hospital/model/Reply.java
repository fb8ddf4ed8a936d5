/*
 * Reply row in the same multi-type list as Praise, with local vote state.
 */
package com.soltebex.sdfey_hospital.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One reply to a question; item type 1 in the reply/praise list. is_loved / is_treaded are 0 or 1,
 * loved_id / treaded_id the ids of the user's own votes.
 */
public class Reply implements MultiItemEntity {
    private int id;
    private String avatar;
    private String name;
    private String create_time;
    private String content;
    private List<String> imgs;
    /**
     * is_loved, love and loved_id have setters, so a like on a reply can be applied locally.
     */
    private int is_loved;
    private int is_treaded;
    private int love;
    private long loved_id;
    private long treaded_id;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getIs_loved() {
        return is_loved;
    }

    public void setIs_loved(int is_loved) {
        this.is_loved = is_loved;
    }

    /**
     * is_treaded has no setter, and treaded_id has only a getter, so the tread state of a reply is
     * only read.
     */
    public int getIs_treaded() {
        return is_treaded;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public long getLoved_id() {
        return loved_id;
    }

    public void setLoved_id(long loved_id) {
        this.loved_id = loved_id;
    }

    public long getTreaded_id() {
        return treaded_id;
    }

    /**
     * The fixed type 1 sets replies apart from praise rows (type 2) in the shared adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
