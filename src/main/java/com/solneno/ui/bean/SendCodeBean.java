/*
 * Holds an int ttl plus a toast message and a verification message. They are parcelled as the int
 * first, then the two strings. The Parcel constructor and readFromParcel read the same sequence,
 * so all three methods must change together.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SendCodeBean implements Parcelable {


    /**
     * Stored as a plain int. No unit is recorded here, and nothing checks for zero or negative
     * values.
     */
    public int ttl;
    public String toastMsg;
    public String verificationMsg;

    public SendCodeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.ttl = source.readInt();
        this.toastMsg = source.readString();
        this.verificationMsg = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ttl);
        dest.writeString(this.toastMsg);
        dest.writeString(this.verificationMsg);
    }

    public SendCodeBean(Parcel in) {
        this.ttl = in.readInt();
        this.toastMsg = in.readString();
        this.verificationMsg = in.readString();
    }

    public static final Creator<SendCodeBean> CREATOR = new Creator<SendCodeBean>() {
        @Override
        public SendCodeBean createFromParcel(Parcel source) {
            return new SendCodeBean(source);
        }

        @Override
        public SendCodeBean[] newArray(int size) {
            return new SendCodeBean[size];
        }
    };
}
