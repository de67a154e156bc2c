/*
 * Holds update information (an int type, a title, content, a full download URL and patch fields)
 * and moves it through an Android Parcel. The Parcel constructor, reached through CREATOR, and
 * readFromParcel read the int first and then the five strings, matching writeToParcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息的Entity类
 */
public class VersionBean implements Parcelable {

   public int type;
   public String title;
   public String content;
   public String updateUrl;       // 全量包下载地址
   /**
    * applyPatch is a string, not a boolean, so it is parceled with writeString in the same way as
    * the URLs.
    */
   public String applyPatch;       // 是否提供差分升级
   public String patchUrl;            // 差分包下载地址

    public VersionBean(Parcel parcel) {
        type = parcel.readInt();
        title = parcel.readString();
        content = parcel.readString();
        updateUrl = parcel.readString();
        applyPatch = parcel.readString();
        patchUrl = parcel.readString();
    }

    public VersionBean() {
    }

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel parcel) {
            return new VersionBean(parcel);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(updateUrl);
        dest.writeString(applyPatch);
        dest.writeString(patchUrl);
    }

    /**
     * Refills this instance in place with the constructor's read order.
     */
    public void readFromParcel(Parcel source) {
        type = source.readInt();
        title = source.readString();
        content = source.readString();
        updateUrl = source.readString();
        applyPatch = source.readString();
        patchUrl = source.readString();
    }
}
