/*
 * A filter value node that carries its own nested children and is parcelled recursively.
 * writeToParcel writes eight strings and then the childrens list via writeTypedList. The Parcel
 * constructor reads them back in the same order and passes CREATOR so each child is rebuilt as a
 * RowValueBean.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RowValueBean extends FilterValueBean implements Parcelable {

    public String filterId;
    public String filterName;
    public String tabPriceFilterId;
    public String priceMax;
    public String filterUrl;
    public String colorName;
    public String filterType;
    public String imgUrl;
    /**
     * The children form a tree. Each child is parcelled by calling its own writeToParcel, so
     * recursion depth equals nesting depth. A null list reads back as null.
     */
    public List<RowValueBean> childrens;

    public RowValueBean(Parcel in) {
        this.filterId = in.readString();
        this.filterName = in.readString();
        this.tabPriceFilterId = in.readString();
        this.priceMax = in.readString();
        this.filterUrl = in.readString();
        this.colorName = in.readString();
        this.filterType = in.readString();
        this.imgUrl = in.readString();
        // CREATOR here is this class's own static field, so reading recurses through this
        // constructor once for each child.
        this.childrens = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filterId);
        dest.writeString(this.filterName);
        dest.writeString(this.tabPriceFilterId);
        dest.writeString(this.priceMax);
        dest.writeString(this.filterUrl);
        dest.writeString(this.colorName);
        dest.writeString(this.filterType);
        dest.writeString(this.imgUrl);
        dest.writeTypedList(this.childrens);
    }

    public static final Creator<RowValueBean> CREATOR = new Creator<RowValueBean>() {
        @Override
        public RowValueBean createFromParcel(Parcel source) {
            return new RowValueBean(source);
        }

        @Override
        public RowValueBean[] newArray(int size) {
            return new RowValueBean[size];
        }
    };
}
