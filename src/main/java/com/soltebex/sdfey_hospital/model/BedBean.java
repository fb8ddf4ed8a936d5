/*
 * A single bed entry with three String fields that can be sent through an Android Parcel.
 * writeToParcel and the protected Parcel constructor must agree on the order inpatient_no, flag,
 * bed_number, and CREATOR connects the Parcel to that constructor.
 */
package com.soltebex.sdfey_hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BedBean implements Parcelable {

    private String inpatient_no;
    private String flag;
    private String bed_number;

    public String getInpatient_no() {
        return inpatient_no;
    }

    public void setInpatient_no(String inpatient_no) {
        this.inpatient_no = inpatient_no;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing inpatient_no first differs from the nested Bed.BedInfoBean, so a parcel written
        // by one type is not readable as the other.
        dest.writeString(this.inpatient_no);
        dest.writeString(this.flag);
        dest.writeString(this.bed_number);
    }

    /**
     * Used to build an empty instance that the setters then fill. All fields start as null.
     */
    public BedBean() {
    }

    protected BedBean(Parcel in) {
        this.inpatient_no = in.readString();
        this.flag = in.readString();
        this.bed_number = in.readString();
    }

    /**
     * Used by Parcel, including by DeptBean when it rebuilds its bed list.
     */
    public static final Parcelable.Creator<BedBean> CREATOR = new Parcelable.Creator<BedBean>() {
        @Override
        public BedBean createFromParcel(Parcel source) {
            return new BedBean(source);
        }

        @Override
        public BedBean[] newArray(int size) {
            return new BedBean[size];
        }
    };
}
