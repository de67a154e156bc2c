/*
 * Holds a search jump type code and a jump URL, and parcels them as an int followed by a string.
 * The Parcel constructor used by CREATOR and readFromParcel both read in that order. A change to
 * any one of the three parcel methods needs the same change in the other two.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchJumpBean implements Parcelable {
    public int jumpType;
    public String jumpUrl;

    public SearchJumpBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.jumpType = source.readInt();
        this.jumpUrl = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.jumpType);
        dest.writeString(this.jumpUrl);
    }

    public SearchJumpBean(Parcel in) {
        this.jumpType = in.readInt();
        this.jumpUrl = in.readString();
    }

    public static final Creator<SearchJumpBean> CREATOR = new Creator<SearchJumpBean>() {
        @Override
        public SearchJumpBean createFromParcel(Parcel source) {
            return new SearchJumpBean(source);
        }

        @Override
        public SearchJumpBean[] newArray(int size) {
            return new SearchJumpBean[size];
        }
    };
}
