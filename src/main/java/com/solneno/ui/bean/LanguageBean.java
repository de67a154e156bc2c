/*
 * Moves a language entry, with its prompt text, image link, url and an int version, through an
 * Android Parcel. Four strings and then the int are written in a fixed order, and both the Parcel
 * constructor and readFromParcel read them in that same order. Any new field must be added at the
 * same position in all three methods.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LanguageBean implements Parcelable {

    public String language;
    public String languagePromp;
    public String imageUrl;
    public String url;
    public int version;

    public LanguageBean(Parcel in) {
        language = in.readString();
        languagePromp = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        version = in.readInt();
    }

    public static final Creator<LanguageBean> CREATOR = new Creator<LanguageBean>() {
        @Override
        public LanguageBean createFromParcel(Parcel in) {
            return new LanguageBean(in);
        }

        @Override
        public LanguageBean[] newArray(int size) {
            return new LanguageBean[size];
        }
    };

    public LanguageBean() {
    }

    /**
     * Overwrites every field of an existing instance from the parcel's current position.
     */
    public void readFromParcel(Parcel parcel) {
        language = parcel.readString();
        languagePromp = parcel.readString();
        imageUrl = parcel.readString();
        url = parcel.readString();
        version = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(language);
        parcel.writeString(languagePromp);
        parcel.writeString(imageUrl);
        parcel.writeString(url);
        parcel.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
