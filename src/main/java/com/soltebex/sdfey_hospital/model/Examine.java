/*
 * Holds nine String fields with getters and setters and makes them Parcelable for Android.
 * writeToParcel and the protected Parcel constructor handle the fields in the same declaration
 * order, and CREATOR connects the Parcel back to that constructor. There is no validation, so any
 * field may be null both before and after a parcel round trip.
 */
package com.soltebex.sdfey_hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Examine implements Parcelable{

    private String checkNam;
    private String date;
    private String patientName;
    private String source;
    private String checkDept;
    private String age;
    private String gender;
    private String doctorName;
    private String sampleno;

    /**
     * ExamineDetail also has a field named sampleno. This class only stores the value and does not
     * match or look anything up by it.
     */
    public String getSampleno() {
        return sampleno;
    }

    public void setSampleno(String sampleno) {
        this.sampleno = sampleno;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCheckDept() {
        return checkDept;
    }

    public void setCheckDept(String checkDept) {
        this.checkDept = checkDept;
    }

    public String getCheckNam() {
        return checkNam;
    }

    public void setCheckNam(String checkNam) {
        this.checkNam = checkNam;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Used to build an empty instance that the setters then fill. All fields start as null.
     */
    public Examine() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine writeString calls in field-declaration order, which the constructor below reads in
        // the same order. A new field must be added at the same position in both places, or every
        // later field shifts by one.
        dest.writeString(this.checkNam);
        dest.writeString(this.date);
        dest.writeString(this.patientName);
        dest.writeString(this.source);
        dest.writeString(this.checkDept);
        dest.writeString(this.age);
        dest.writeString(this.gender);
        dest.writeString(this.doctorName);
        dest.writeString(this.sampleno);
    }

    /**
     * Each readString returns the next value in write order, so the sequence here must match
     * writeToParcel exactly.
     */
    protected Examine(Parcel in) {
        this.checkNam = in.readString();
        this.date = in.readString();
        this.patientName = in.readString();
        this.source = in.readString();
        this.checkDept = in.readString();
        this.age = in.readString();
        this.gender = in.readString();
        this.doctorName = in.readString();
        this.sampleno = in.readString();
    }

    /**
     * Parcel looks up this static field, which must be named CREATOR. newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<Examine> CREATOR = new Parcelable.Creator<Examine>() {
        @Override
        public Examine createFromParcel(Parcel source) {
            return new Examine(source);
        }

        @Override
        public Examine[] newArray(int size) {
            return new Examine[size];
        }
    };
}
