/*
 * Carries two strings through an Android Parcel. writeToParcel writes subtitle then couponName,
 * and both readFromParcel and the Parcel constructor read them in that order; a null string
 * round-trips as null.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeforeSubscribeWindowBean implements Parcelable {

    public String subtitle;
    public String couponName;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites both fields of this instance in place, using the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        subtitle = source.readString();
        couponName = source.readString();
    }
    public BeforeSubscribeWindowBean(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subtitle);
        dest.writeString(couponName);
    }

    public BeforeSubscribeWindowBean(Parcel in) {
        subtitle = in.readString();
        couponName = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<BeforeSubscribeWindowBean> CREATOR = new Creator<BeforeSubscribeWindowBean>() {
        @Override
        public BeforeSubscribeWindowBean createFromParcel(Parcel source) {
            return new BeforeSubscribeWindowBean(source);
        }

        @Override
        public BeforeSubscribeWindowBean[] newArray(int size) {
            return new BeforeSubscribeWindowBean[size];
        }
    };
}
