/*
 * Carries an image's height and width as doubles through an Android Parcel. Height is written
 * first and then width, and both are read back in that same order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgSizeBean implements Parcelable {

    public double high;
    public double wide;

    public ImgSizeBean(Parcel in) {
        high = in.readDouble();
        wide = in.readDouble();
    }

    public static final Creator<ImgSizeBean> CREATOR = new Creator<ImgSizeBean>() {
        @Override
        public ImgSizeBean createFromParcel(Parcel in) {
            return new ImgSizeBean(in);
        }

        @Override
        public ImgSizeBean[] newArray(int size) {
            return new ImgSizeBean[size];
        }
    };

    /**
     * With the no-argument constructor, both sizes start at 0.0 until they are set or read from a
     * parcel.
     */
    public ImgSizeBean() {
    }

    public void readFromParcel(Parcel parcel) {
        high = parcel.readDouble();
        wide = parcel.readDouble();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(high);
        parcel.writeDouble(wide);
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
