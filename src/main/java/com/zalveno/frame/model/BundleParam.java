/*
 * A string-keyed map of values that can be passed between screens as a Parcelable; it is written
 * and read back whole with Parcel's map methods.
 */
package com.zalveno.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 描述: Activity之间传递的参数集合
 */
public class BundleParam implements Parcelable {
    private HashMap<String, Object> map;

    public BundleParam() {
        map = new HashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    protected BundleParam(Parcel in) {
        // Reads the map that writeToParcel wrote, using this class's loader to rebuild the values.
        map = in.readHashMap(BundleParam.class.getClassLoader());
    }

    public BundleParam convert(HashMap<String, Object> extras) {
        // Merges extras into the current map, replacing values under equal keys, and returns this
        // for chaining.
        map.putAll(extras);
        return this;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BundleParam> CREATOR = new Creator<BundleParam>() {
        @Override
        public BundleParam createFromParcel(Parcel in) {
            return new BundleParam(in);
        }

        @Override
        public BundleParam[] newArray(int size) {
            return new BundleParam[size];
        }
    };
}
