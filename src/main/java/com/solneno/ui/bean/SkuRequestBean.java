/*
 * Carries a long id, an int num and a businessTracking string through Android Parcels, written and
 * read in that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuRequestBean implements Parcelable {
    
    public long id;
    public int num;
    public String businessTracking;

    public SkuRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites all three fields of an existing instance from the parcel's current position.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.num = source.readInt();
        this.businessTracking = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes as a 64-bit long; reading it with readInt would take only half of it and
        // misalign num and businessTracking.
        dest.writeLong(this.id);
        dest.writeInt(this.num);
        dest.writeString(this.businessTracking);
    }

    public SkuRequestBean(Parcel in) {
        this.id = in.readLong();
        this.num = in.readInt();
        this.businessTracking = in.readString();
    }

    public static final Parcelable.Creator<SkuRequestBean> CREATOR = new Parcelable.Creator<SkuRequestBean>() {
        @Override
        public SkuRequestBean createFromParcel(Parcel source) {
            return new SkuRequestBean(source);
        }

        @Override
        public SkuRequestBean[] newArray(int size) {
            return new SkuRequestBean[size];
        }
    };
}
