/*
 * Carries two strings, cancelResult then oid, through an Android Parcel; writeToParcel,
 * readFromParcel and the Parcel constructor all use this order, and null values round-trip as
 * null.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelBean implements Parcelable {

    public String cancelResult;
    public String oid;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites both fields of this instance; the reads must follow writeToParcel's order.
     */
    public void readFromParcel(Parcel source) {
        cancelResult = source.readString();
        oid = source.readString();
    }

    public CancelBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cancelResult);
        dest.writeString(oid);
    }

    public CancelBean(Parcel in) {
        cancelResult = in.readString();
        oid = in.readString();
    }

    public static final Creator<CancelBean> CREATOR = new Creator<CancelBean>() {
        @Override
        public CancelBean createFromParcel(Parcel source) {
            return new CancelBean(source);
        }

        @Override
        public CancelBean[] newArray(int size) {
            return new CancelBean[size];
        }
    };
}
