/*
 * Small coupon-usage label: a type string, an int icon resource id and display text, carried
 * across Parcels. writeToParcel writes type, iconResourceId, couponStr, and both the Parcel
 * constructor and readFromParcel read them in that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponUsedBean implements Parcelable {

    public String type;
    /**
     * An int resource id, so it only matches the app build that wrote the parcel.
     */
    public int iconResourceId;
    public String couponStr;

    public static final Creator<CouponUsedBean> CREATOR = new Creator<CouponUsedBean>() {
        @Override
        public CouponUsedBean createFromParcel(Parcel in) {
            return new CouponUsedBean(in);
        }

        @Override
        public CouponUsedBean[] newArray(int size) {
            return new CouponUsedBean[size];
        }
    };

    public CouponUsedBean() {
    }

    public CouponUsedBean(Parcel in) {
        type = in.readString();
        iconResourceId = in.readInt();
        couponStr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills in the same order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        type = in.readString();
        iconResourceId = in.readInt();
        couponStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(iconResourceId);
        dest.writeString(couponStr);
    }
}
