/*
 * Courier option with a description and a time text, carried across Parcels. The strings are
 * written and read in the order courierDesc, courierTime.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourierListBean implements Parcelable {

    public String courierDesc;
    public String courierTime;

    public static final Creator<CourierListBean> CREATOR = new Creator<CourierListBean>() {
        @Override
        public CourierListBean createFromParcel(Parcel in) {
            return new CourierListBean(in);
        }

        @Override
        public CourierListBean[] newArray(int size) {
            return new CourierListBean[size];
        }
    };

    public CourierListBean() {
    }

    /**
     * Reads in the same order as writeToParcel.
     */
    public CourierListBean(Parcel in) {
        courierDesc = in.readString();
        courierTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in that same order.
     */
    public void readFromParcel(Parcel in) {
        courierDesc = in.readString();
        courierTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courierDesc);
        dest.writeString(courierTime);
    }
}
