/*
 * Describes one station: its name and id, three bed counters and a list of per-bed entries held in
 * the nested BedInfoBean type. Both the outer and nested types implement Android's Parcelable, so
 * they can be flattened into a Parcel and rebuilt through their CREATOR fields. Each writeToParcel
 * must write fields in exactly the order that the matching Parcel constructor reads them. The
 * counters are not checked against each other or against the list size, so they hold whatever the
 * setters or parcel supplied.
 */
package com.soltebex.sdfey_hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Bed implements Parcelable {

    private String station_name;
    private int bed_count;
    private int bed_free;
    private int bed_used;
    private String station_id;

    /**
     * Each element is parceled through BedInfoBean's own writeToParcel. A null list is written as
     * a null marker and comes back as null, not as an empty list.
     */
    private List<BedInfoBean> bed_info;

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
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

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public List<BedInfoBean> getBed_info() {
        return bed_info;
    }

    public void setBed_info(List<BedInfoBean> bed_info) {
        this.bed_info = bed_info;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is string, three ints, string, then the typed list. Adding, removing or
        // reordering a write without changing the constructor the same way shifts every later read
        // and corrupts the rebuilt object.
        dest.writeString(this.station_name);
        dest.writeInt(this.bed_count);
        dest.writeInt(this.bed_free);
        dest.writeInt(this.bed_used);
        dest.writeString(this.station_id);
        dest.writeTypedList(this.bed_info);
    }

    public Bed() {
    }

    /**
     * Reads back in the same sequence writeToParcel used. The list is rebuilt element by element
     * with BedInfoBean.CREATOR.
     */
    protected Bed(Parcel in) {
        this.station_name = in.readString();
        this.bed_count = in.readInt();
        this.bed_free = in.readInt();
        this.bed_used = in.readInt();
        this.station_id = in.readString();
        this.bed_info = in.createTypedArrayList(BedInfoBean.CREATOR);
    }

    /**
     * Parcel looks up this static field, which must be named CREATOR, to rebuild a Bed. newArray
     * only allocates an array of the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<Bed> CREATOR = new Parcelable.Creator<Bed>() {
        @Override
        public Bed createFromParcel(Parcel source) {
            return new Bed(source);
        }

        @Override
        public Bed[] newArray(int size) {
            return new Bed[size];
        }
    };

    /**
     * Has the same three fields as BedBean but parcels them in a different order: flag,
     * bed_number, inpatient_no. For that reason a parcel written by one of the two types cannot be
     * read as the other.
     */
    public static class BedInfoBean implements Parcelable {
        private String flag;
        private String bed_number;
        private String inpatient_no;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getBed_number() {
            return bed_number;
        }

        public void setBed_number(String bed_number) {
            this.bed_number = bed_number;
        }

        public BedInfoBean() {
        }

        public String getInpatient_no() {
            return inpatient_no;
        }

        public void setInpatient_no(String inpatient_no) {
            this.inpatient_no = inpatient_no;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the three reads in the Parcel constructor below.
            dest.writeString(this.flag);
            dest.writeString(this.bed_number);
            dest.writeString(this.inpatient_no);
        }

        protected BedInfoBean(Parcel in) {
            this.flag = in.readString();
            this.bed_number = in.readString();
            this.inpatient_no = in.readString();
        }

        public static final Parcelable.Creator<BedInfoBean> CREATOR = new Parcelable.Creator<BedInfoBean>() {
            @Override
            public BedInfoBean createFromParcel(Parcel source) {
                return new BedInfoBean(source);
            }

            @Override
            public BedInfoBean[] newArray(int size) {
                return new BedInfoBean[size];
            }
        };
    }
}
