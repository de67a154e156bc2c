/*
 * Parcelable wrapper for a list of AppConfigBean entries, each holding a key, a use type and a
 * value, and each Parcelable in its own right. The outer class writes the list with writeList.
 * Reading builds a new ArrayList and fills it using the AppConfigBean class loader, so the
 * restored entries come back as AppConfigBean objects.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppConfigListBean implements Parcelable {

    public List<AppConfigBean> appConfigList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element as a generic value with its own type tag, so every element
        // goes through AppConfigBean's own writeToParcel.
        dest.writeList(this.appConfigList);
    }

    public void readFromParcel(Parcel source) {
        // A fresh list is needed because readList adds to whatever list it is given. Afterwards
        // the field is never null, even if nothing was read into it.
        this.appConfigList = new ArrayList<AppConfigBean>();
        source.readList(this.appConfigList, AppConfigBean.class.getClassLoader());
    }

    public AppConfigListBean() {
    }

    public AppConfigListBean(Parcel in) {
        this.appConfigList = new ArrayList<AppConfigBean>();
        in.readList(this.appConfigList, AppConfigBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppConfigListBean> CREATOR = new Parcelable.Creator<AppConfigListBean>() {
        @Override
        public AppConfigListBean createFromParcel(Parcel source) {
            return new AppConfigListBean(source);
        }

        @Override
        public AppConfigListBean[] newArray(int size) {
            return new AppConfigListBean[size];
        }
    };

    /**
     * A static nested class, so it needs no outer instance. Its own CREATOR is what lets the outer
     * readList rebuild each entry.
     */
    public static class AppConfigBean implements Parcelable {
        public String key;
        public String useType;
        public String value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.useType);
            dest.writeString(this.value);
        }

        /**
         * Reads key, useType and value in the order they were written and overwrites the current
         * values.
         */
        public void readFromParcel(Parcel source) {
            this.key = source.readString();
            this.useType = source.readString();
            this.value = source.readString();
        }

        public AppConfigBean() {
        }

        public AppConfigBean(Parcel in) {
            this.key = in.readString();
            this.useType = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<AppConfigBean> CREATOR = new Parcelable.Creator<AppConfigBean>() {
            @Override
            public AppConfigBean createFromParcel(Parcel source) {
                return new AppConfigBean(source);
            }

            @Override
            public AppConfigBean[] newArray(int size) {
                return new AppConfigBean[size];
            }
        };
    }
}
