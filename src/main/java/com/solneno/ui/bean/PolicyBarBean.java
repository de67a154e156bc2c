/*
 * Parcelable holder for one policy bar entry: text, a link, a prefix image, an int type and an
 * exposure flag. The Parcel constructor and readFromParcel fill the same five values in the order
 * writeToParcel emits them, so all three must stay aligned.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PolicyBarBean implements Parcelable {

    public String content;
    public String linkUrl;
    public String prefixImg;
    public int type;
    /**
     * Starts false for instances made with the no-argument constructor. On a parcel round trip it
     * keeps whatever value was written, stored as byte 1 or 0.
     */
    public boolean hasExposure = false;

    public PolicyBarBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in place instead of creating a new one. The parcel must be
     * positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.content = in.readString();
        this.linkUrl = in.readString();
        this.prefixImg = in.readString();
        this.type = in.readInt();
        this.hasExposure = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.linkUrl);
        dest.writeString(this.prefixImg);
        dest.writeInt(this.type);
        dest.writeByte(this.hasExposure ? (byte) 1 : (byte) 0);
    }

    public PolicyBarBean(Parcel in) {
        this.content = in.readString();
        this.linkUrl = in.readString();
        this.prefixImg = in.readString();
        this.type = in.readInt();
        this.hasExposure = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PolicyBarBean> CREATOR = new Parcelable.Creator<PolicyBarBean>() {
        @Override
        public PolicyBarBean createFromParcel(Parcel source) {
            return new PolicyBarBean(source);
        }

        @Override
        public PolicyBarBean[] newArray(int size) {
            return new PolicyBarBean[size];
        }
    };
}
