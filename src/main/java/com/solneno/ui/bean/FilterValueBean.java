package com.solneno.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Write order is isSelect, rowKey, rowName, isRequested, priceRange. The Parcel constructor reads
 * in that same order.
 */
public class FilterValueBean implements Parcelable, MultiItemEntity {

    public boolean isSelect;
    public String rowKey;
    public String rowName;
    public boolean isRequested;
    public String priceRange;

    public FilterValueBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as single bytes and read back with != 0.
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeString(rowKey);
        parcel.writeString(rowName);
        parcel.writeByte((byte) (isRequested ? 1 : 0));
        parcel.writeString(priceRange);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FilterValueBean(Parcel in) {
        isSelect = in.readByte() != 0;
        rowKey = in.readString();
        rowName = in.readString();
        isRequested = in.readByte() != 0;
        priceRange = in.readString();
    }

    public static final Creator<FilterValueBean> CREATOR = new Creator<FilterValueBean>() {
        @Override
        public FilterValueBean createFromParcel(Parcel in) {
            return new FilterValueBean(in);
        }

        @Override
        public FilterValueBean[] newArray(int size) {
            return new FilterValueBean[size];
        }
    };
}
