/*
 * Holds a fee entry's amount, pureAmount, moneyDesc, key and leftLinePrice strings and its
 * changeColor, hadLine and type ints, and moves them through Android Parcels. Strings and ints
 * interleave in one fixed order shared by writeToParcel, readFromParcel and the Parcel
 * constructor.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubFeeListBean implements Parcelable {

    public String amount;
    public int changeColor;
    public String pureAmount;
    public String moneyDesc;
    public int hadLine;
    public String key;
    public String leftLinePrice;
    /**
     * Written last, so a field added after it must also be read after it in both readers.
     */
    public int type;

    public SubFeeListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is amount, changeColor, pureAmount, moneyDesc, hadLine, key, leftLinePrice, type.
     * Swapping a string read with an int read would misread the data and shift every later field.
     */
    public void readFromParcel(Parcel source) {
        this.amount = source.readString();
        this.changeColor = source.readInt();
        this.pureAmount = source.readString();
        this.moneyDesc = source.readString();
        this.hadLine = source.readInt();
        this.key = source.readString();
        this.leftLinePrice = source.readString();
        this.type = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeInt(this.changeColor);
        dest.writeString(this.pureAmount);
        dest.writeString(this.moneyDesc);
        dest.writeInt(this.hadLine);
        dest.writeString(this.key);
        dest.writeString(this.leftLinePrice);
        dest.writeInt(this.type);
    }

    public SubFeeListBean(Parcel in) {
        this.amount = in.readString();
        this.changeColor = in.readInt();
        this.pureAmount = in.readString();
        this.moneyDesc = in.readString();
        this.hadLine = in.readInt();
        this.key = in.readString();
        this.leftLinePrice = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<SubFeeListBean> CREATOR = new Parcelable.Creator<SubFeeListBean>() {
        @Override
        public SubFeeListBean createFromParcel(Parcel source) {
            return new SubFeeListBean(source);
        }

        @Override
        public SubFeeListBean[] newArray(int size) {
            return new SubFeeListBean[size];
        }
    };
}
