/*
 * Parcelable string pair whose parcel constructor reads key then value, in the same order
 * writeToParcel writes them; CREATOR rebuilds each instance through that constructor.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One size or attribute row: the name (key) and its value.
 */
public class KeyValueBean implements Parcelable {
    public String key;
    public String value;

    public KeyValueBean() {
    }

    /**
     * The read order must match writeToParcel, because swapping it would silently exchange key and
     * value on every round trip.
     */
    protected KeyValueBean(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyValueBean> CREATOR = new Creator<KeyValueBean>() {
        @Override
        public KeyValueBean createFromParcel(Parcel in) {
            return new KeyValueBean(in);
        }

        @Override
        public KeyValueBean[] newArray(int size) {
            return new KeyValueBean[size];
        }
    };
}
