/*
 * Carries the paging state of a list result: the current page, the total item count, the total
 * page count and an int isBottom flag. The Parcel constructor, readFromParcel and writeToParcel
 * all use the same four-int order, so a change to one of them must be made in all three.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PageInfoBean implements Parcelable {
    public int currentPage;
    public int totalSize;
    public int totalPage;
    public int isBottom;

    public PageInfoBean() {
    }

    public PageInfoBean(Parcel in) {
        currentPage = in.readInt();
        totalSize = in.readInt();
        totalPage = in.readInt();
        isBottom = in.readInt();
    }

    public static final Creator<PageInfoBean> CREATOR = new Creator<PageInfoBean>() {
        @Override
        public PageInfoBean createFromParcel(Parcel in) {
            return new PageInfoBean(in);
        }

        @Override
        public PageInfoBean[] newArray(int size) {
            return new PageInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in place, reading in writeToParcel's order; CREATOR does not
     * call this and builds a new object through the Parcel constructor instead.
     */
    public void readFromParcel(Parcel source) {
        currentPage = source.readInt();
        totalSize = source.readInt();
        totalPage = source.readInt();
        isBottom = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentPage);
        dest.writeInt(totalSize);
        dest.writeInt(totalPage);
        dest.writeInt(isBottom);
    }
}
