/*
 * Wraps a single redirect URL so it can be passed through a Parcel. writeToParcel and the Parcel
 * constructor each handle only that one string, and CREATOR rebuilds instances from the stream.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParseRedirectResultBean implements Parcelable {

    public String redirectUrl;

    public ParseRedirectResultBean(Parcel in) {
        // readString returns null where null was written, so a missing URL stays null after the
        // round trip.
        redirectUrl = in.readString();
    }

    public static final Creator<ParseRedirectResultBean> CREATOR = new Creator<ParseRedirectResultBean>() {
        @Override
        public ParseRedirectResultBean createFromParcel(Parcel in) {
            return new ParseRedirectResultBean(in);
        }

        @Override
        public ParseRedirectResultBean[] newArray(int size) {
            return new ParseRedirectResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectUrl);
    }
}
