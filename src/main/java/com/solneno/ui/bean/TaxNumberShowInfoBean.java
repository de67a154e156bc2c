/*
 * Holds a list of tax info entries and three notice strings, and moves them through Android
 * Parcels. writeToParcel writes the list first with writeList, which tags each element so it is
 * rebuilt through the nested TaxNumberInfoBean CREATOR, and then the three strings. The Parcel
 * constructor and readFromParcel mirror that order, reading the list into a new ArrayList with the
 * nested class's loader.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TaxNumberShowInfoBean implements Parcelable {

    /**
     * Never null after a read, because both readers create the list before filling it.
     */
    public List<TaxNumberInfoBean> taxNumberInfos;
    public String taxNumberNotice;
    public String passPortNumberNotice;
    public String taxInfoTopAlert;

    public TaxNumberShowInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        // readList appends to the given list, so a new one is made first; reusing the old list
        // would keep stale entries next to the ones just read.
        this.taxNumberInfos = new ArrayList<TaxNumberInfoBean>();
        // The class loader lets the parcel resolve TaxNumberInfoBean from the class name stored
        // with each element.
        source.readList(this.taxNumberInfos, TaxNumberInfoBean.class.getClassLoader());
        this.taxNumberNotice = source.readString();
        this.passPortNumberNotice = source.readString();
        this.taxInfoTopAlert = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written before the strings, so the readers must take the list first or the three notices
        // shift.
        dest.writeList(this.taxNumberInfos);
        dest.writeString(this.taxNumberNotice);
        dest.writeString(this.passPortNumberNotice);
        dest.writeString(this.taxInfoTopAlert);
    }

    public TaxNumberShowInfoBean(Parcel in) {
        this.taxNumberInfos = new ArrayList<TaxNumberInfoBean>();
        in.readList(this.taxNumberInfos, TaxNumberInfoBean.class.getClassLoader());
        this.taxNumberNotice = in.readString();
        this.passPortNumberNotice = in.readString();
        this.taxInfoTopAlert = in.readString();
    }

    public static final Parcelable.Creator<TaxNumberShowInfoBean> CREATOR = new Parcelable.Creator<TaxNumberShowInfoBean>() {
        @Override
        public TaxNumberShowInfoBean createFromParcel(Parcel source) {
            return new TaxNumberShowInfoBean(source);
        }

        @Override
        public TaxNumberShowInfoBean[] newArray(int size) {
            return new TaxNumberShowInfoBean[size];
        }
    };

    /**
     * One content and title pair, with content written first; the outer writeList calls this
     * class's writeToParcel for each element.
     */
    public static class TaxNumberInfoBean implements Parcelable {

        public String taxInfoContent;
        public String taxInfoTitle;

        public TaxNumberInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel source) {
            this.taxInfoContent = source.readString();
            this.taxInfoTitle = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.taxInfoContent);
            dest.writeString(this.taxInfoTitle);
        }

        public TaxNumberInfoBean(Parcel in) {
            this.taxInfoContent = in.readString();
            this.taxInfoTitle = in.readString();
        }

        public static final Parcelable.Creator<TaxNumberInfoBean> CREATOR = new Parcelable.Creator<TaxNumberInfoBean>() {
            @Override
            public TaxNumberInfoBean createFromParcel(Parcel source) {
                return new TaxNumberInfoBean(source);
            }

            @Override
            public TaxNumberInfoBean[] newArray(int size) {
                return new TaxNumberInfoBean[size];
            }
        };
    }
}
