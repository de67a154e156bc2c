/*
 * Carries one address id as a Parcelable so it can pass between Android components. The parcel
 * holds just this single string.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddAddressResult implements Parcelable {
    public String addressId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressId);
    }

    /**
     * Refills an existing instance in place. The parcel must be positioned at the string that
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.addressId = source.readString();
    }

    public AddAddressResult() {
    }

    public AddAddressResult(Parcel in) {
        this.addressId = in.readString();
    }

    public static final Parcelable.Creator<AddAddressResult> CREATOR = new Parcelable.Creator<AddAddressResult>() {
        @Override
        public AddAddressResult createFromParcel(Parcel source) {
            return new AddAddressResult(source);
        }

        @Override
        public AddAddressResult[] newArray(int size) {
            return new AddAddressResult[size];
        }
    };
}
