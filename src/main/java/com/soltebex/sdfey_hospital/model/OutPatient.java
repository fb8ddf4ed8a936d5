/*
 * Outpatient record whose fields are all strings, passed between screens as a Parcelable.
 */
package com.soltebex.sdfey_hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One outpatient. The parcel order is the field order, and the Parcel constructor reads in the
 * same order.
 */
public class OutPatient implements Parcelable {
    private String patient_id;
    private String patient_name;
    private String sex;//"1" 男
    private String birthday;
    private String record_number;//处方号
    private String dept_name;
    private String card_number;
    private String medical_type;//"自费" or 医保

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRecord_number() {
        return record_number;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getMedical_type() {
        return medical_type;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The eight strings are written in field order, and the Parcel constructor must read them back
     * in the same order; adding a field means adding it to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patient_id);
        dest.writeString(this.patient_name);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.record_number);
        dest.writeString(this.dept_name);
        dest.writeString(this.card_number);
        dest.writeString(this.medical_type);
    }

    /**
     * Writing the Parcel constructor removes Java's implicit no-argument constructor, so this one
     * is declared to keep it.
     */
    public OutPatient() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; any mismatch shifts every later
     * field (for example sex would get the birthday).
     */
    protected OutPatient(Parcel in) {
        this.patient_id = in.readString();
        this.patient_name = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.record_number = in.readString();
        this.dept_name = in.readString();
        this.card_number = in.readString();
        this.medical_type = in.readString();
    }

    /**
     * Android finds this CREATOR field by reflection when it rebuilds an OutPatient from a parcel.
     */
    public static final Parcelable.Creator<OutPatient> CREATOR = new Parcelable.Creator<OutPatient>() {
        @Override
        public OutPatient createFromParcel(Parcel source) {
            return new OutPatient(source);
        }

        @Override
        public OutPatient[] newArray(int size) {
            return new OutPatient[size];
        }
    };
}
