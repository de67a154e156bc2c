/*
 * Parcelable holder for a coupon id, a failure reason and a limit flag. Its only constructor takes
 * a Parcel, and it has no readFromParcel, so every instance is built from a parcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyCouponBean implements Parcelable {
    public String couponId;
    public String applyFailReason;
    public boolean hasReachGetMaxLimit;

    public ApplyCouponBean(Parcel in) {
        couponId = in.readString();
        applyFailReason = in.readString();
        hasReachGetMaxLimit = in.readByte() != 0;
    }

    public static final Creator<ApplyCouponBean> CREATOR = new Creator<ApplyCouponBean>() {
        @Override
        public ApplyCouponBean createFromParcel(Parcel in) {
            return new ApplyCouponBean(in);
        }

        @Override
        public ApplyCouponBean[] newArray(int size) {
            return new ApplyCouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeString(applyFailReason);
        // The boolean is stored as a single byte of 1 or 0, and the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (hasReachGetMaxLimit ? 1 : 0));
    }
}
