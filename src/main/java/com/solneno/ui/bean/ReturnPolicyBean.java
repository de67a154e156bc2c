/*
 * Holds the return-policy block texts, a title plus a shipping and a free-return entry each with a
 * title and click URL string, and passes them between Android components as a Parcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnPolicyBean implements Parcelable {
    public String title;
    public String shippingTitle;
    public String shippingClickUrl;
    public String freeReturnTitle;
    public String freeReturnClickUrl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five strings are written in declaration order. readFromParcel and the Parcel
        // constructor read them back in that same order, and a null string comes back as null.
        dest.writeString(this.title);
        dest.writeString(this.shippingTitle);
        dest.writeString(this.shippingClickUrl);
        dest.writeString(this.freeReturnTitle);
        dest.writeString(this.freeReturnClickUrl);
    }

    /**
     * Refills an existing instance instead of creating one through CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.shippingTitle = source.readString();
        this.shippingClickUrl = source.readString();
        this.freeReturnTitle = source.readString();
        this.freeReturnClickUrl = source.readString();
    }

    public ReturnPolicyBean() {
    }

    protected ReturnPolicyBean(Parcel in) {
        this.title = in.readString();
        this.shippingTitle = in.readString();
        this.shippingClickUrl = in.readString();
        this.freeReturnTitle = in.readString();
        this.freeReturnClickUrl = in.readString();
    }

    public static final Creator<ReturnPolicyBean> CREATOR = new Creator<ReturnPolicyBean>() {
        @Override
        public ReturnPolicyBean createFromParcel(Parcel source) {
            return new ReturnPolicyBean(source);
        }

        @Override
        public ReturnPolicyBean[] newArray(int size) {
            return new ReturnPolicyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
