/*
 * Holds a label's image, name, height, width, link and add time, all as strings, and moves them
 * through an Android Parcel. The Parcel constructor, reached through CREATOR, and readFromParcel
 * read the six strings in the order writeToParcel writes them, so all three must change together.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

//晒图中的标签数据
public class UserLabelInfoVOListBean implements Parcelable {
    public String userLabelImage;
    public String userLabelName;
    /**
     * Height and width are kept as strings, so code that needs them as numbers has to parse them
     * first and handle null or non-numeric text.
     */
    public String labelHeight;
    public String labelWidth;
    public String link;
    public String addTime;

    public UserLabelInfoVOListBean(Parcel parcel) {
        userLabelImage = parcel.readString();
        userLabelName = parcel.readString();
        labelHeight = parcel.readString();
        labelWidth = parcel.readString();
        link = parcel.readString();
        addTime = parcel.readString();
    }

    public UserLabelInfoVOListBean() {
    }

    public static final Creator<UserLabelInfoVOListBean> CREATOR = new Creator<UserLabelInfoVOListBean>() {
        @Override
        public UserLabelInfoVOListBean createFromParcel(Parcel parcel) {
            return new UserLabelInfoVOListBean(parcel);
        }

        @Override
        public UserLabelInfoVOListBean[] newArray(int size) {
            return new UserLabelInfoVOListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userLabelImage);
        dest.writeString(userLabelName);
        dest.writeString(labelHeight);
        dest.writeString(labelWidth);
        dest.writeString(link);
        dest.writeString(addTime);
    }

    /**
     * Overwrites all six fields of this instance using the constructor's read order.
     */
    public void readFromParcel(Parcel source) {
        userLabelImage = source.readString();
        userLabelName = source.readString();
        labelHeight = source.readString();
        labelWidth = source.readString();
        link = source.readString();
        addTime = source.readString();
    }
}
