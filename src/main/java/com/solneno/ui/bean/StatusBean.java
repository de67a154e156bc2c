/*
 * Groups an email, phoneNumber, boolean status, oid, token and paySuccessText, and moves them
 * through Android Parcels. writeToParcel and both readers share one field order, with the boolean
 * in third place.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusBean implements Parcelable {

    public String email;
    public String phoneNumber;
    public boolean status;
    public String oid;
    public String token;
    public String paySuccessText;

    public StatusBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reuses this instance: every field, token included, is replaced from the parcel in write
     * order.
     */
    public void readFromParcel(Parcel source) {
        this.email = source.readString();
        this.phoneNumber = source.readString();
        // The boolean comes in as one byte, and any nonzero byte reads as true, which matches the
        // 1 or 0 that writeToParcel writes.
        this.status = source.readByte() != 0;
        this.oid = source.readString();
        this.token = source.readString();
        this.paySuccessText = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        // Encodes status as byte 1 or 0, and its place between phoneNumber and oid must match both
        // readers.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.oid);
        dest.writeString(this.token);
        dest.writeString(this.paySuccessText);
    }

    public StatusBean(Parcel in) {
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.status = in.readByte() != 0;
        this.oid = in.readString();
        this.token = in.readString();
        this.paySuccessText = in.readString();
    }

    public static final Parcelable.Creator<StatusBean> CREATOR = new Parcelable.Creator<StatusBean>() {
        @Override
        public StatusBean createFromParcel(Parcel source) {
            return new StatusBean(source);
        }

        @Override
        public StatusBean[] newArray(int size) {
            return new StatusBean[size];
        }
    };
}
