/*
 * Pairs an int id with a content string and carries both through an Android Parcel, id first and
 * then content. The Parcel constructor, reached through CREATOR, and readFromParcel both use that
 * order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebAppRouterMapBean implements Parcelable {

   public int id;
   public String content;

    public WebAppRouterMapBean(Parcel parcel) {
        id = parcel.readInt();
        content = parcel.readString();
    }

    public WebAppRouterMapBean() {
    }

    public static final Creator<WebAppRouterMapBean> CREATOR = new Creator<WebAppRouterMapBean>() {
        @Override
        public WebAppRouterMapBean createFromParcel(Parcel parcel) {
            return new WebAppRouterMapBean(parcel);
        }

        @Override
        public WebAppRouterMapBean[] newArray(int size) {
            return new WebAppRouterMapBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
    }

    /**
     * Overwrites id and content in place; reading content before id would take the int slot as a
     * string.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        content = source.readString();
    }
}
