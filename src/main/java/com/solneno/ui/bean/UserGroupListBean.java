/*
 * Holds a group's description, value and int type and round-trips them through an Android Parcel
 * in the order string, string, int. The Parcel constructor, CREATOR and readFromParcel all follow
 * writeToParcel's order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGroupListBean implements Parcelable {

    public String groupDesc;
    public String groupValue;
    public int type;

    public UserGroupListBean(Parcel parcel) {
        groupDesc = parcel.readString();
        groupValue = parcel.readString();
        type = parcel.readInt();
    }

    public UserGroupListBean() {
    }

    public static final Creator<UserGroupListBean> CREATOR = new Creator<UserGroupListBean>() {
        @Override
        public UserGroupListBean createFromParcel(Parcel parcel) {
            return new UserGroupListBean(parcel);
        }

        @Override
        public UserGroupListBean[] newArray(int size) {
            return new UserGroupListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupDesc);
        dest.writeString(groupValue);
        dest.writeInt(type);
    }

    /**
     * Reloads this instance in place, in the same order as the constructor.
     */
    public void readFromParcel(Parcel source) {
        groupDesc = source.readString();
        groupValue = source.readString();
        type = source.readInt();
    }

    /**
     * Builds a debug string; groupDesc is wrapped in single quotes while groupValue and type are
     * printed bare, and a null string prints as the word null.
     */
    @Override
    public String toString() {
        return "UserGroupListBean{" +
                "groupDesc='" + groupDesc + '\'' +
                ", groupValue=" + groupValue +
                ", type=" + type +
                '}';
    }
}
