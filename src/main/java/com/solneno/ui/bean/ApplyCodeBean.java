/*
 * Parcelable holder for four strings, type, applyFailReason, couponId and cardCode, any of which
 * may be null.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyCodeBean implements Parcelable {

    public String type;
    public String applyFailReason;
    public String couponId;
    public String cardCode;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in declaration order. readFromParcel and the constructor read back in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.applyFailReason);
        dest.writeString(this.couponId);
        dest.writeString(this.cardCode);
    }

    /**
     * Refills this instance in place, so an existing object can be reused instead of building a
     * new one through CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.applyFailReason = source.readString();
        this.couponId = source.readString();
        this.cardCode = source.readString();
    }

    public ApplyCodeBean() {
    }

    public ApplyCodeBean(Parcel in) {
        this.type = in.readString();
        this.applyFailReason = in.readString();
        this.couponId = in.readString();
        this.cardCode = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<ApplyCodeBean> CREATOR = new Parcelable.Creator<ApplyCodeBean>() {
        @Override
        public ApplyCodeBean createFromParcel(Parcel source) {
            return new ApplyCodeBean(source);
        }

        @Override
        public ApplyCodeBean[] newArray(int size) {
            return new ApplyCodeBean[size];
        }
    };
}
