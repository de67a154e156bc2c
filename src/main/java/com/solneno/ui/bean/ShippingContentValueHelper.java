/*
 * Carries a content string and a tipsMsg string through Android Parcels. writeToParcel,
 * readFromParcel and the Parcel constructor all use one fixed order, content then tipsMsg.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingContentValueHelper implements Parcelable {

    public String content;
    public String tipsMsg;

    public ShippingContentValueHelper() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a caller reuse an instance: it overwrites both fields from the parcel's current
     * position, reading content first to match writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.tipsMsg = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field may be written; readString then returns null, so nulls survive the round
        // trip.
        dest.writeString(this.content);
        dest.writeString(this.tipsMsg);
    }

    public ShippingContentValueHelper(Parcel in) {
        this.content = in.readString();
        this.tipsMsg = in.readString();
    }

    public static final Parcelable.Creator<ShippingContentValueHelper> CREATOR = new Parcelable.Creator<ShippingContentValueHelper>() {
        @Override
        public ShippingContentValueHelper createFromParcel(Parcel source) {
            return new ShippingContentValueHelper(source);
        }

        @Override
        public ShippingContentValueHelper[] newArray(int size) {
            return new ShippingContentValueHelper[size];
        }
    };
}
