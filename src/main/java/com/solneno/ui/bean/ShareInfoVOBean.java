/*
 * Holds the description, link URL and title used for sharing, and parcels them as three strings in
 * that order. Its only constructor reads from a Parcel, so instances come from CREATOR. Unlike its
 * neighbours it has no readFromParcel method.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfoVOBean implements Parcelable {
    public String shareDesc;
    public String shareLinkUrl;
    public String shareTitle;

    public ShareInfoVOBean(Parcel in) {
        this.shareDesc = in.readString();
        this.shareLinkUrl = in.readString();
        this.shareTitle = in.readString();
    }

    public static final Creator<ShareInfoVOBean> CREATOR = new Creator<ShareInfoVOBean>() {
        @Override
        public ShareInfoVOBean createFromParcel(Parcel source) {
            return new ShareInfoVOBean(source);
        }

        @Override
        public ShareInfoVOBean[] newArray(int size) {
            return new ShareInfoVOBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareDesc);
        dest.writeString(this.shareLinkUrl);
        dest.writeString(this.shareTitle);
    }
}
