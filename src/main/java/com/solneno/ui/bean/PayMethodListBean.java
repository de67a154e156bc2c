/*
 * Describes one payment method row in a list: its name, description, icon, id, type, an int
 * selected flag and extra text, made Parcelable. The Parcel constructor, readFromParcel and
 * writeToParcel all use the same order. That order differs from declaration order:
 * methodDescription is declared second but written and read last.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayMethodListBean implements Parcelable {

    public String methodName;
    public String methodDescription;
    public String payIcon;
    public int payMId;
    public String payType;
    /**
     * Written and read as an int, so any value, not only 0 and 1, survives the round trip.
     */
    public int selected;
    public String extraDescription;

    public PayMethodListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance in place. The reads must match writeToParcel exactly because strings
     * in the stream carry no names; for example, swapping the first two reads would put the icon
     * into methodName.
     */
    public void readFromParcel(Parcel source) {
        methodName = source.readString();
        payIcon = source.readString();
        payMId = source.readInt();
        payType = source.readString();
        selected = source.readInt();
        extraDescription = source.readString();
        methodDescription = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(methodName);
        dest.writeString(payIcon);
        dest.writeInt(payMId);
        dest.writeString(payType);
        dest.writeInt(selected);
        dest.writeString(extraDescription);
        dest.writeString(methodDescription);
    }

    public PayMethodListBean(Parcel in) {
        methodName = in.readString();
        payIcon = in.readString();
        payMId = in.readInt();
        payType = in.readString();
        selected = in.readInt();
        extraDescription = in.readString();
        methodDescription = in.readString();
    }

    public static final Creator<PayMethodListBean> CREATOR = new Creator<PayMethodListBean>() {
        @Override
        public PayMethodListBean createFromParcel(Parcel source) {
            return new PayMethodListBean(source);
        }

        @Override
        public PayMethodListBean[] newArray(int size) {
            return new PayMethodListBean[size];
        }
    };
}
