/*
 * Holds one notice's display data and moves it through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, called by CREATOR, reads them in that
 * order. The parcel order puts height before width, the reverse of the declarations, and both
 * sides agree on it.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Java supplies no no-argument constructor.
 */
public class NoticeBean implements Parcelable {
    public String id;
    public String url;
    public String linkUrl;
    public String showUrl;
    public long startTime;
    public long endTime;
    public String showContent;
    public String content;
    public String img;
    public String showType;
    public String showPeriod;
    public String isClose;
    public String width;
    public String height;
    public String primaryText;
    public String highlightText;
    public String locationVid;

    public NoticeBean(Parcel in) {
        id = in.readString();
        url = in.readString();
        linkUrl = in.readString();
        showUrl= in.readString();
        // startTime and endTime are primitive longs, one 8-byte slot each. All other fields are
        // strings that keep null distinct from empty.
        startTime = in.readLong();
        endTime = in.readLong();
        showContent = in.readString();
        content = in.readString();
        img = in.readString();
        showType = in.readString();
        showPeriod = in.readString();
        isClose = in.readString();
        // Must stay height then width to match writeToParcel. Reordering only one side would swap
        // the two values, since both are strings.
        height = in.readString();
        width = in.readString();
        primaryText = in.readString();
        highlightText = in.readString();
        locationVid = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(linkUrl);
        dest.writeString(showUrl);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(showContent);
        dest.writeString(content);
        dest.writeString(img);
        dest.writeString(showType);
        dest.writeString(showPeriod);
        dest.writeString(isClose);
        dest.writeString(height);
        dest.writeString(width);
        dest.writeString(primaryText);
        dest.writeString(highlightText);
        dest.writeString(locationVid);
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };
}
