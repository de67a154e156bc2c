/*
 * Parcelable holder for a card code, a failure reason and a card type string, written and read in
 * that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplySCGCBean implements Parcelable {

    public String cardCode; // 卡券码
    public String applyFailReason;
    public String cardType; // sc/gc


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is cardCode, applyFailReason, cardType. Both readers depend on it, so
     * reordering only here would swap the values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardCode);
        dest.writeString(this.applyFailReason);
        dest.writeString(this.cardType);
    }

    /**
     * Refills this instance in place, reading in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.cardCode = source.readString();
        this.applyFailReason = source.readString();
        this.cardType = source.readString();
    }

    public ApplySCGCBean() {
    }

    public ApplySCGCBean(Parcel in) {
        this.cardCode = in.readString();
        this.applyFailReason = in.readString();
        this.cardType = in.readString();
    }

    public static final Parcelable.Creator<ApplySCGCBean> CREATOR = new Parcelable.Creator<ApplySCGCBean>() {
        @Override
        public ApplySCGCBean createFromParcel(Parcel source) {
            return new ApplySCGCBean(source);
        }

        @Override
        public ApplySCGCBean[] newArray(int size) {
            return new ApplySCGCBean[size];
        }
    };
}
