/*
 * Carries three strings through an Android Parcel in the order reason, reasonEn, othersDesc.
 * writeToParcel, readFromParcel and the Parcel constructor must all keep that order, because a
 * Parcel holds only values, so swapping two reads silently swaps the fields.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelReasonBean implements Parcelable {

    public String reason;
    public String reasonEn;
    public String othersDesc;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance in place from the parcel's current position.
     */
    public void readFromParcel(Parcel source) {
        reason = source.readString();
        reasonEn = source.readString();
        othersDesc = source.readString();
    }

    public CancelReasonBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reason);
        dest.writeString(reasonEn);
        dest.writeString(othersDesc);
    }

    /**
     * Builds a new instance by the same reads; CREATOR calls it.
     */
    public CancelReasonBean(Parcel in) {
        reason = in.readString();
        reasonEn = in.readString();
        othersDesc = in.readString();
    }

    public static final Creator<CancelReasonBean> CREATOR = new Creator<CancelReasonBean>() {
        @Override
        public CancelReasonBean createFromParcel(Parcel source) {
            return new CancelReasonBean(source);
        }

        @Override
        public CancelReasonBean[] newArray(int size) {
            return new CancelReasonBean[size];
        }
    };
}
