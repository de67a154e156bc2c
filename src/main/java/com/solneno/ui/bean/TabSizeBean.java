/*
 * Holds a showContent and a content string, both starting empty, and moves them through Android
 * Parcels in that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TabSizeBean  implements Parcelable {

    /**
     * The empty-string default covers only the no-argument constructor; reading from a parcel sets
     * whatever was written, null included.
     */
    public String showContent = "";
    public String content = "";


    public TabSizeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites both strings in place from the parcel's current position.
     */
    public void readFromParcel(Parcel source) {
        this.showContent = source.readString();
        this.content = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showContent);
        dest.writeString(this.content);
    }

    public TabSizeBean(Parcel in) {
        this.showContent = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<TabSizeBean> CREATOR = new Parcelable.Creator<TabSizeBean>() {
        @Override
        public TabSizeBean createFromParcel(Parcel source) {
            return new TabSizeBean(source);
        }

        @Override
        public TabSizeBean[] newArray(int size) {
            return new TabSizeBean[size];
        }
    };
}
