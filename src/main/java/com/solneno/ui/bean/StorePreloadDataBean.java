/*
 * Wraps one string-to-string LinkedHashMap and passes it through Android Parcels using Java
 * serialization rather than field-by-field writes.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class StorePreloadDataBean implements Parcelable {

    /**
     * A LinkedHashMap keeps insertion order, and Java serialization preserves it, so entries come
     * back in the order they were added.
     */
    public LinkedHashMap<String, String> storeData;

    public StorePreloadDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        // The cast is unchecked, so entry types are not verified here. A null map that was written
        // reads back as null.
        this.storeData = (LinkedHashMap<String, String>) source.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.storeData);
    }

    public StorePreloadDataBean(Parcel in) {
        this.storeData = (LinkedHashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<StorePreloadDataBean> CREATOR = new Parcelable.Creator<StorePreloadDataBean>() {
        @Override
        public StorePreloadDataBean createFromParcel(Parcel source) {
            return new StorePreloadDataBean(source);
        }

        @Override
        public StorePreloadDataBean[] newArray(int size) {
            return new StorePreloadDataBean[size];
        }
    };
}
