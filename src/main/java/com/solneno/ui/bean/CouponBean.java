/*
 * One coupon as shown in a coupon list, with a selection flag, and carried across Parcels.
 * writeToParcel writes couponId, the selection byte, five strings and then two ints. The Parcel
 * constructor and readFromParcel read them back in that same order, so all three must change
 * together.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {

    public String couponId;
    /**
     * Only travels through the parcel as a single byte, as seen in the read and write methods.
     */
    public boolean isSelected;
    public String couponValidityTerm;
    public String couponDesc;
    public String couponName;
    public String couponPoint;
    public String couponUseLimit;
    public int couponTemplateId;
    public int couponStatus;

    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    public CouponBean() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public CouponBean(Parcel in) {
        couponId = in.readString();
        // Any nonzero byte reads back as true. writeToParcel only ever writes 1 or 0.
        isSelected = in.readByte() != 0;
        couponValidityTerm = in.readString();
        couponDesc = in.readString();
        couponName = in.readString();
        couponPoint = in.readString();
        couponUseLimit = in.readString();
        couponTemplateId = in.readInt();
        couponStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same sequence as the Parcel constructor, used to refill an existing instance.
     */
    public void readFromParcel(Parcel in) {
        couponId = in.readString();
        isSelected = in.readByte() != 0;
        couponValidityTerm = in.readString();
        couponDesc = in.readString();
        couponName = in.readString();
        couponPoint = in.readString();
        couponUseLimit = in.readString();
        couponTemplateId = in.readInt();
        couponStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(couponValidityTerm);
        dest.writeString(couponDesc);
        dest.writeString(couponName);
        dest.writeString(couponPoint);
        dest.writeString(couponUseLimit);
        dest.writeInt(couponTemplateId);
        dest.writeInt(couponStatus);
    }
}
