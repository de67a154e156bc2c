/*
 * Details of one applied or offered coupon, carried across Parcels. It mixes strings, ints, a
 * double value and a boolean flag. writeToParcel fixes the order, ending with the flag as one
 * byte. The Parcel constructor and readFromParcel read the same types in the same order, so a type
 * mismatch, such as reading an int where a double was written, would misalign every later field.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfoBean implements Parcelable {

    public String couponComment;
    public String couponId;
    public String couponName;
    public int couponTemplateId;
    public int couponType;
    /**
     * Carried as a double, so the write must use writeDouble and the reads readDouble.
     */
    public double couponValue;
    public String couponCode;
    public int shippingDiscount;
    public String couponDesc;
    public boolean showCouponDesc;

    public static final Creator<CouponInfoBean> CREATOR = new Creator<CouponInfoBean>() {
        @Override
        public CouponInfoBean createFromParcel(Parcel in) {
            return new CouponInfoBean(in);
        }

        @Override
        public CouponInfoBean[] newArray(int size) {
            return new CouponInfoBean[size];
        }
    };

    public CouponInfoBean() {
    }

    /**
     * Reads follow writeToParcel's order and types exactly.
     */
    public CouponInfoBean(Parcel in) {
        couponComment = in.readString();
        couponId = in.readString();
        couponName = in.readString();
        couponTemplateId = in.readInt();
        couponType = in.readInt();
        couponValue = in.readDouble();
        couponCode = in.readString();
        shippingDiscount = in.readInt();
        couponDesc = in.readString();
        // Stored as one byte. Nonzero means true, and writeToParcel writes only 1 or 0.
        showCouponDesc = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same sequence as the constructor, used to refill an instance in place.
     */
    public void readFromParcel(Parcel in) {
        couponComment = in.readString();
        couponId = in.readString();
        couponName = in.readString();
        couponTemplateId = in.readInt();
        couponType = in.readInt();
        couponValue = in.readDouble();
        couponCode = in.readString();
        shippingDiscount = in.readInt();
        couponDesc = in.readString();
        showCouponDesc = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponComment);
        dest.writeString(couponId);
        dest.writeString(couponName);
        dest.writeInt(couponTemplateId);
        dest.writeInt(couponType);
        dest.writeDouble(couponValue);
        dest.writeString(couponCode);
        dest.writeInt(shippingDiscount);
        dest.writeString(couponDesc);
        dest.writeByte((byte) (showCouponDesc ? 1 : 0));
    }
}
