/*
 * Wraps a single nullable Long timestamp so it can travel in an Android Parcel, writing it with
 * writeValue and reading it back with readValue, either into a new instance or into an existing
 * one through readFromParcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EncyptTimeStampBean implements Parcelable {

    public Long timestamp;

    public EncyptTimeStampBean(Parcel in) {
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<EncyptTimeStampBean> CREATOR = new Creator<EncyptTimeStampBean>() {
        @Override
        public EncyptTimeStampBean createFromParcel(Parcel in) {
            return new EncyptTimeStampBean(in);
        }

        @Override
        public EncyptTimeStampBean[] newArray(int size) {
            return new EncyptTimeStampBean[size];
        }
    };

    public EncyptTimeStampBean() {
    }

    /**
     * Refills an existing instance instead of building a new one, and it must stay in step with
     * writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        timestamp = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
