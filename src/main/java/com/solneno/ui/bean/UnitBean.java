/*
 * Carries seven string fields (bust, height, hips, modelWear, review, userIcon, waist) and moves
 * them across Android parcels. writeToParcel writes the seven strings in declaration order. The
 * Parcel constructor, reached through CREATOR, and readFromParcel read them back in that same
 * order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

//选用的尺码型号的数据
public class UnitBean implements Parcelable {
    public String bust;
    public String height;
    public String hips;
    public String modelWear;
    public String review;
    public String userIcon;
    public String waist;

    /**
     * Reads each field in the order writeToParcel writes it. Adding or reordering a field means
     * changing this constructor, writeToParcel and readFromParcel together, or every later string
     * lands in the wrong field.
     */
    public UnitBean(Parcel parcel) {
        bust = parcel.readString();
        height = parcel.readString();
        hips = parcel.readString();
        modelWear = parcel.readString();
        review = parcel.readString();
        userIcon = parcel.readString();
        waist = parcel.readString();
    }

    public UnitBean() {
    }

    public static final Creator<UnitBean> CREATOR = new Creator<UnitBean>() {
        @Override
        public UnitBean createFromParcel(Parcel parcel) {
            return new UnitBean(parcel);
        }

        @Override
        public UnitBean[] newArray(int size) {
            return new UnitBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bust);
        dest.writeString(height);
        dest.writeString(hips);
        dest.writeString(modelWear);
        dest.writeString(review);
        dest.writeString(userIcon);
        dest.writeString(waist);
    }

    /**
     * Refills an existing instance from a parcel with the same read order as the constructor,
     * replacing every field.
     */
    public void readFromParcel(Parcel source) {
        bust = source.readString();
        height = source.readString();
        hips = source.readString();
        modelWear = source.readString();
        review = source.readString();
        userIcon = source.readString();
        waist = source.readString();
    }
}
