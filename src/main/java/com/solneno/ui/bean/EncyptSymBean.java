/*
 * Carries a key id, an expiry timestamp and two string fields through an Android Parcel.
 * writeToParcel writes them in a fixed order, and both the Parcel constructor and readFromParcel
 * read them back in that same order, so any new field must sit at the same position in all three
 * methods.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EncyptSymBean implements Parcelable {

    public Long symKeyId;
    public Long expireTimestamp;
    public String encryptedSymKey;
    public String symKeyIv;

    public EncyptSymBean(Parcel in) {
        // readValue is paired with writeValue for the Long fields, so a null id or expiry survives
        // the round trip instead of being forced into a primitive.
        symKeyId = (Long) in.readValue(Long.class.getClassLoader());
        expireTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        encryptedSymKey = in.readString();
        symKeyIv = in.readString();
    }

    public static final Creator<EncyptSymBean> CREATOR = new Creator<EncyptSymBean>() {
        @Override
        public EncyptSymBean createFromParcel(Parcel in) {
            return new EncyptSymBean(in);
        }

        @Override
        public EncyptSymBean[] newArray(int size) {
            return new EncyptSymBean[size];
        }
    };

    public EncyptSymBean() {
    }

    public void readFromParcel(Parcel parcel) {
        symKeyId = (Long) parcel.readValue(Long.class.getClassLoader());
        expireTimestamp = (Long) parcel.readValue(Long.class.getClassLoader());
        encryptedSymKey = parcel.readString();
        symKeyIv = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(symKeyId);
        parcel.writeValue(expireTimestamp);
        parcel.writeString(encryptedSymKey);
        parcel.writeString(symKeyIv);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
