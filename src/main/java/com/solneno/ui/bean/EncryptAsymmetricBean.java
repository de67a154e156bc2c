/*
 * Pairs a boxed Long with a text value and carries them across Parcels. The Long goes through
 * writeValue and readValue rather than writeLong, so a null longValue survives the trip as null.
 * The text is written second and read second.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EncryptAsymmetricBean implements Parcelable {
    public Long longValue;
    public String textValue;

    public EncryptAsymmetricBean(Parcel in) {
        // readValue returns Object, hence the cast. It returns null when null was written.
        longValue=(Long)in.readValue(Long.class.getClassLoader());
        textValue = in.readString();
    }

    public static final Creator<EncryptAsymmetricBean> CREATOR = new Creator<EncryptAsymmetricBean>() {
        @Override
        public EncryptAsymmetricBean createFromParcel(Parcel in) {
            return new EncryptAsymmetricBean(in);
        }

        @Override
        public EncryptAsymmetricBean[] newArray(int size) {
            return new EncryptAsymmetricBean[size];
        }
    };

    public EncryptAsymmetricBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // Same order and boxed handling as the Parcel constructor.
        longValue=(Long)in.readValue(Long.class.getClassLoader());
        textValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(longValue);
        parcel.writeString(textValue);
    }
}
