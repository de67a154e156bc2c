/*
 * Carries one success flag and parcels it as a single byte, rebuilding through the Parcel
 * constructor reached from CREATOR or by refilling an existing instance.
 */
package com.solneno.ui.bean.raw;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalBean implements Parcelable {
    public boolean success;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        // Any non-zero byte counts as true, so a stored 2 would also read back as true.
        this.success = source.readByte() != 0;
    }

    public NormalBean() {
    }

    public NormalBean(Parcel in) {
        this.success = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NormalBean> CREATOR = new Parcelable.Creator<NormalBean>() {
        @Override
        public NormalBean createFromParcel(Parcel source) {
            return new NormalBean(source);
        }

        @Override
        public NormalBean[] newArray(int size) {
            return new NormalBean[size];
        }
    };
}
