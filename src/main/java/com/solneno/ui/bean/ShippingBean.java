/*
 * Holds the estimatedData and shippingName strings of a shipping option and moves them through
 * Android Parcels. Every writer and reader keeps one string order, estimatedData then
 * shippingName.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingBean implements Parcelable {

    public String estimatedData;
    public String shippingName;

    public ShippingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance from the parcel's current position. It must read in
     * writeToParcel's order, or each value lands in the other field.
     */
    public void readFromParcel(Parcel source) {
        this.estimatedData = source.readString();
        this.shippingName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.estimatedData);
        dest.writeString(this.shippingName);
    }

    public ShippingBean(Parcel in) {
        this.estimatedData = in.readString();
        this.shippingName = in.readString();
    }

    public static final Parcelable.Creator<ShippingBean> CREATOR = new Parcelable.Creator<ShippingBean>() {
        @Override
        public ShippingBean createFromParcel(Parcel source) {
            return new ShippingBean(source);
        }

        @Override
        public ShippingBean[] newArray(int size) {
            return new ShippingBean[size];
        }
    };
}
