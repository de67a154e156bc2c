/*
 * Carries a URL string, a list of strings and a content string through an Android Parcel.
 * writeToParcel writes them in that order, and readFromParcel and the Parcel constructor read them
 * back in the same order; the order must match in all three methods.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BnplListBean implements Parcelable {
    public String learnMoreUrl;
    public List<String> logoList;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        learnMoreUrl = source.readString();
        // createStringArrayList returns a new ArrayList, or null when writeStringList was given a
        // null list.
        logoList = source.createStringArrayList();
        content = source.readString();
    }
    public BnplListBean(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(learnMoreUrl);
        // A null list is written as a negative length and reads back as null, not as an empty
        // list.
        dest.writeStringList(logoList);
        dest.writeString(content);
    }

    public BnplListBean(Parcel in) {
        learnMoreUrl = in.readString();
        logoList = in.createStringArrayList();
        content = in.readString();
    }

    public static final Creator<BnplListBean> CREATOR = new Creator<BnplListBean>() {
        @Override
        public BnplListBean createFromParcel(Parcel source) {
            return new BnplListBean(source);
        }

        @Override
        public BnplListBean[] newArray(int size) {
            return new BnplListBean[size];
        }
    };
}
