/*
 * Community question passed between screens as a Parcelable, with vote state that the setters
 * change locally.
 */
package com.soltebex.sdfey_hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One community question. is_loved / is_treaded are 0 or 1, loved_id / treaded_id the ids of the
 * user's own votes. The parcel order is the field order.
 */
public class Question implements Parcelable {
    private int id;
    private String name;
    private String avatar;
    private String content;
    private String create_time;
    /**
     * imgs is declared as an ArrayList because writeStringList and createStringArrayList work with
     * it; a null list is written as -1 and read back as null.
     */
    private ArrayList<String> imgs;
    private int browse;
    private int is_loved;
    private int is_treaded;
    private int love;
    private int tread;
    /**
     * Vote ids are longs, unlike the int counters, and they travel as longs in the parcel.
     */
    private long loved_id;
    private long treaded_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public int getBrowse() {
        return browse;
    }

    public int getIs_loved() {
        return is_loved;
    }

    /**
     * The setters let a vote be applied locally: the flag, the counter and the vote id are changed
     * together, so the screen matches the server without reloading.
     */
    public void setIs_loved(int is_loved) {
        this.is_loved = is_loved;
    }

    public int getIs_treaded() {
        return is_treaded;
    }

    public void setIs_treaded(int is_treaded) {
        this.is_treaded = is_treaded;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public int getTread() {
        return tread;
    }

    public void setTread(int tread) {
        this.tread = tread;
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

    public void setTreaded_id(long treaded_id) {
        this.treaded_id = treaded_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Thirteen values are written in field order: int, four strings, a string list, five ints and
     * two longs; the Parcel constructor must read them with the same types in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.create_time);
        dest.writeStringList(this.imgs);
        dest.writeInt(this.browse);
        dest.writeInt(this.is_loved);
        dest.writeInt(this.is_treaded);
        dest.writeInt(this.love);
        dest.writeInt(this.tread);
        // loved_id and treaded_id are written with writeLong, so reading them with readInt would
        // shift every later value.
        dest.writeLong(this.loved_id);
        dest.writeLong(this.treaded_id);
    }

    /**
     * This reads back exactly what writeToParcel wrote, in the same order; a change to one of the
     * two methods must be made in the other too.
     */
    protected Question(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.create_time = in.readString();
        this.imgs = in.createStringArrayList();
        this.browse = in.readInt();
        this.is_loved = in.readInt();
        this.is_treaded = in.readInt();
        this.love = in.readInt();
        this.tread = in.readInt();
        this.loved_id = in.readLong();
        this.treaded_id = in.readLong();
    }

    /**
     * Android finds this CREATOR field by reflection when it rebuilds a Question from a parcel.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
