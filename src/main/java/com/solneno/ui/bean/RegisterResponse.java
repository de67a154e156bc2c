/*
 * A Parcelable type with no fields. writeToParcel writes nothing and both read paths consume
 * nothing, so a round trip yields a new empty instance and leaves the Parcel position where it
 * was.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterResponse implements Parcelable {


    public RegisterResponse(Parcel in) {
    }

    public RegisterResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


    /**
     * CREATOR passes the Parcel to the Parcel constructor, which reads nothing from it.
     */
    public static final Creator<RegisterResponse> CREATOR = new Creator<RegisterResponse>() {
        @Override
        public RegisterResponse createFromParcel(Parcel source) {
            return new RegisterResponse(source);
        }

        @Override
        public RegisterResponse[] newArray(int size) {
            return new RegisterResponse[size];
        }
    };
}
