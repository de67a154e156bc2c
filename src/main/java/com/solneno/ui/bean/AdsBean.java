/*
 * Parcelable record of a campaign tag, its added and expiry times kept as strings, and an optional
 * index. The strings go out first in declaration order, and the index is written last as a boxed
 * value.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsBean implements Parcelable {
    public String utmCampaign;
    public String expiredTime;
    public String addTime;
    /**
     * Boxed so it can be null. writeValue records a type tag with each value, so a null index
     * reads back as null rather than 0.
     */
    public Integer index;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.utmCampaign);
        dest.writeString(this.expiredTime);
        dest.writeString(this.addTime);
        dest.writeValue(this.index);
    }

    /**
     * Refills an existing instance and repeats the constructor's read order exactly, so the two
     * must change together.
     */
    public void readFromParcel(Parcel source) {
        this.utmCampaign = source.readString();
        this.expiredTime = source.readString();
        this.addTime = source.readString();
        // readValue returns an Object, so the result is cast to Integer; a null stays null through
        // the cast.
        this.index = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public AdsBean() {
    }

    public AdsBean(Parcel in) {
        this.utmCampaign = in.readString();
        this.expiredTime = in.readString();
        this.addTime = in.readString();
        this.index = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AdsBean> CREATOR = new Parcelable.Creator<AdsBean>() {
        @Override
        public AdsBean createFromParcel(Parcel source) {
            return new AdsBean(source);
        }

        @Override
        public AdsBean[] newArray(int size) {
            return new AdsBean[size];
        }
    };
}
