/*
 * Holds an estimatedDate and two delay tip strings, and serializes them as three Parcel strings.
 * writeToParcel and both readers share the order estimatedDate, delayTips, delayTipsAlert, so a
 * new field must go at the same position in all three.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingDelayInfoBean implements Parcelable {

    public String estimatedDate;
    public String delayTips;
    public String delayTipsAlert;

    public ShippingDelayInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.estimatedDate = source.readString();
        this.delayTips = source.readString();
        this.delayTipsAlert = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.estimatedDate);
        dest.writeString(this.delayTips);
        dest.writeString(this.delayTipsAlert);
    }

    public ShippingDelayInfoBean(Parcel in) {
        this.estimatedDate = in.readString();
        this.delayTips = in.readString();
        this.delayTipsAlert = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances: createFromParcel hands off to the Parcel
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<ShippingDelayInfoBean> CREATOR = new Parcelable.Creator<ShippingDelayInfoBean>() {
        @Override
        public ShippingDelayInfoBean createFromParcel(Parcel source) {
            return new ShippingDelayInfoBean(source);
        }

        @Override
        public ShippingDelayInfoBean[] newArray(int size) {
            return new ShippingDelayInfoBean[size];
        }
    };
}
