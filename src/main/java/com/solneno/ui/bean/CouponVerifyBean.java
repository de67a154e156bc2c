/*
 * Holds the code, id and type of a coupon to check, and carries them across Parcels as three
 * strings. The order is code, id, type. writeToParcel, the Parcel constructor and readFromParcel
 * all use this order, and toString prints the three values for logging.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponVerifyBean implements Parcelable {

    public String code;
    public String id;
    public String type;

    public static final Creator<CouponVerifyBean> CREATOR = new Creator<CouponVerifyBean>() {
        @Override
        public CouponVerifyBean createFromParcel(Parcel in) {
            return new CouponVerifyBean(in);
        }

        @Override
        public CouponVerifyBean[] newArray(int size) {
            return new CouponVerifyBean[size];
        }
    };

    public CouponVerifyBean() {
    }

    public CouponVerifyBean(Parcel in) {

        code = in.readString();
        id = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        code = in.readString();
        id = in.readString();
        type = in.readString();
    }

    @Override
    public String toString() {
        return "CouponVerifyBean{" +
                "code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(id);
        dest.writeString(type);
    }


}
