/*
 * Wraps a list of ReportPointEvent objects for parcelling. writeList writes each element with
 * writeValue, which for a Parcelable stores its class and contents. readList restores the elements
 * into a fresh ArrayList, using ReportPointEvent's class loader to resolve the class.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportPointEventListBean implements Parcelable {
    /**
     * Package-private, so only classes in this package can read or set it directly.
     */
    List<ReportPointEvent> data;

    public ReportPointEventListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        // A new list is created first because readList appends into the list it is given rather
        // than replacing it.
        this.data = new ArrayList<ReportPointEvent>();
        source.readList(this.data, ReportPointEvent.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "ReportPointEventListBean{" +
                "data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
    }

    public ReportPointEventListBean(Parcel in) {
        this.data = new ArrayList<ReportPointEvent>();
        in.readList(this.data, ReportPointEvent.class.getClassLoader());
    }

    public static final Creator<ReportPointEventListBean> CREATOR = new Creator<ReportPointEventListBean>() {
        @Override
        public ReportPointEventListBean createFromParcel(Parcel source) {
            return new ReportPointEventListBean(source);
        }

        @Override
        public ReportPointEventListBean[] newArray(int size) {
            return new ReportPointEventListBean[size];
        }
    };
}
