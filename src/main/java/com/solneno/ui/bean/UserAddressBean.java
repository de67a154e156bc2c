/*
 * Holds one address record with its owner, flags and update time, and moves it through an Android
 * Parcel. writeToParcel writes thirteen values in declaration order. The Parcel constructor,
 * reached through CREATOR, and readFromParcel read them back in that same order, so the writer and
 * both readers must change together.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAddressBean implements Parcelable {

    public String addressLine1;
    public String city;
    public String country;
    public String firstName;
    public int id;
    public boolean isDefault;
    public boolean isDel;
    public String lastName;
    public String phoneNumber;
    public String state;
    public int uid;
    public long upTime;       // 时间戳
    public String zipCode;

    public UserAddressBean(Parcel parcel) {
        addressLine1 = parcel.readString();
        city = parcel.readString();
        country = parcel.readString();
        firstName = parcel.readString();
        id = parcel.readInt();
        // Booleans travel as one byte each: writeToParcel stores true as 1 and false as 0, and any
        // nonzero byte reads back as true, so isDefault = true round-trips as 1 and then true.
        isDefault = parcel.readByte() != 0;
        isDel = parcel.readByte() != 0;
        lastName = parcel.readString();
        phoneNumber = parcel.readString();
        state = parcel.readString();
        uid = parcel.readInt();
        // upTime is read with readLong to match writeLong; reading it with any narrower call would
        // shift zipCode and leave it holding the wrong data.
        upTime = parcel.readLong();
        zipCode = parcel.readString();
    }

    public UserAddressBean() {
    }

    public static final Creator<UserAddressBean> CREATOR = new Creator<UserAddressBean>() {
        @Override
        public UserAddressBean createFromParcel(Parcel parcel) {
            return new UserAddressBean(parcel);
        }

        @Override
        public UserAddressBean[] newArray(int size) {
            return new UserAddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(firstName);
        dest.writeInt(id);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isDel ? 1 : 0));
        dest.writeString(lastName);
        dest.writeString(phoneNumber);
        dest.writeString(state);
        dest.writeInt(uid);
        dest.writeLong(upTime);
        dest.writeString(zipCode);
    }

    /**
     * Overwrites all thirteen fields of this instance with the same read sequence as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        addressLine1 = source.readString();
        city = source.readString();
        country = source.readString();
        firstName = source.readString();
        id = source.readInt();
        isDefault = source.readByte() != 0;
        isDel = source.readByte() != 0;
        lastName = source.readString();
        phoneNumber = source.readString();
        state = source.readString();
        uid = source.readInt();
        upTime = source.readLong();
        zipCode = source.readString();
    }
}
