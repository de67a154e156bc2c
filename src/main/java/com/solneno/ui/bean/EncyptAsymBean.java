/*
 * Holds one nullable Long and one String under the serialized key names, and passes them between
 * Android components as a Parcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EncyptAsymBean implements Parcelable {
    // field names are the serialized keys and must not be renamed
    public Long acf51c2d9f019de768f6293b7f810;
    public String d4e20357bfe3f678a96022542aa7da8;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null Long survives the round trip. The
        // reading side must use readValue, in this same order.
        dest.writeValue(this.acf51c2d9f019de768f6293b7f810);
        dest.writeString(this.d4e20357bfe3f678a96022542aa7da8);
    }

    /**
     * Refills an existing instance, reading in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.acf51c2d9f019de768f6293b7f810 = (Long) source.readValue(Long.class.getClassLoader());
        this.d4e20357bfe3f678a96022542aa7da8 = source.readString();
    }

    public EncyptAsymBean() {
    }

    protected EncyptAsymBean(Parcel in) {
        this.acf51c2d9f019de768f6293b7f810 = (Long) in.readValue(Long.class.getClassLoader());
        this.d4e20357bfe3f678a96022542aa7da8 = in.readString();
    }

    public static final Creator<EncyptAsymBean> CREATOR = new Creator<EncyptAsymBean>() {
        @Override
        public EncyptAsymBean createFromParcel(Parcel source) {
            return new EncyptAsymBean(source);
        }

        @Override
        public EncyptAsymBean[] newArray(int size) {
            return new EncyptAsymBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
