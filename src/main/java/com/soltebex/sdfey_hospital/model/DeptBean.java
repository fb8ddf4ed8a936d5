/*
 * Describes one department: its id and name, three bed counters and an ArrayList of BedBean
 * entries. It is Parcelable, so writeToParcel and the protected Parcel constructor must stay in
 * step. The counters are never derived from or checked against the list, so their values are
 * whatever was set or parceled.
 */
package com.soltebex.sdfey_hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeptBean implements Parcelable {

    private String dept_id;
    private int bed_count;
    private int bed_free;
    private int bed_used;
    private String dept_name;
    /**
     * Declared as ArrayList rather than List, which matches what createTypedArrayList returns in
     * the Parcel constructor.
     */
    private ArrayList<BedBean> bed;

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public int getBed_count() {
        return bed_count;
    }

    public void setBed_count(int bed_count) {
        this.bed_count = bed_count;
    }

    public int getBed_free() {
        return bed_free;
    }

    public void setBed_free(int bed_free) {
        this.bed_free = bed_free;
    }

    public int getBed_used() {
        return bed_used;
    }

    public void setBed_used(int bed_used) {
        this.bed_used = bed_used;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public ArrayList<BedBean> getBed() {
        return bed;
    }

    public void setBed(ArrayList<BedBean> bed) {
        this.bed = bed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is string, three ints, string, then the list. Each element goes through
        // BedBean's own writeToParcel, and a null list is written as a null marker.
        dest.writeString(this.dept_id);
        dest.writeInt(this.bed_count);
        dest.writeInt(this.bed_free);
        dest.writeInt(this.bed_used);
        dest.writeString(this.dept_name);
        dest.writeTypedList(this.bed);
    }

    public DeptBean() {
    }

    /**
     * Must read in the same order writeToParcel wrote, or every later field receives the wrong
     * bytes. The list is rebuilt with BedBean.CREATOR, and a null list comes back as null.
     */
    protected DeptBean(Parcel in) {
        this.dept_id = in.readString();
        this.bed_count = in.readInt();
        this.bed_free = in.readInt();
        this.bed_used = in.readInt();
        this.dept_name = in.readString();
        this.bed = in.createTypedArrayList(BedBean.CREATOR);
    }

    /**
     * Parcel looks up this static field, which must be named CREATOR, to rebuild a DeptBean.
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<DeptBean> CREATOR = new Parcelable.Creator<DeptBean>() {
        @Override
        public DeptBean createFromParcel(Parcel source) {
            return new DeptBean(source);
        }

        @Override
        public DeptBean[] newArray(int size) {
            return new DeptBean[size];
        }
    };
}
