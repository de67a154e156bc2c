/*
 * Holds a tag's two color hex codes, image URL, title, appended title, collection id and popup
 * text as seven strings passed through Android Parcels. writeToParcel and both readers share the
 * declaration order. Because every field is a string, a misordered read still succeeds but puts
 * values in the wrong fields.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagBean implements Parcelable {

    /**
     * Colors are kept as hex code strings; this class does no parsing or checking of them.
     */
    public String fontColorHexCode;
    public String colorHexCode;
    public String imgUrl;
    public String title;
    public String appendTitle;
    public String collectionId;
    public String popupContent;

    public TagBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance from the parcel. All seven fields are replaced, so a null that was
     * written overwrites any existing value.
     */
    public void readFromParcel(Parcel source) {
        this.fontColorHexCode = source.readString();
        this.colorHexCode = source.readString();
        this.imgUrl = source.readString();
        this.title = source.readString();
        this.appendTitle = source.readString();
        this.collectionId = source.readString();
        this.popupContent = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fontColorHexCode);
        dest.writeString(this.colorHexCode);
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.appendTitle);
        dest.writeString(this.collectionId);
        dest.writeString(this.popupContent);
    }

    public TagBean(Parcel in) {
        this.fontColorHexCode = in.readString();
        this.colorHexCode = in.readString();
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.appendTitle = in.readString();
        this.collectionId = in.readString();
        this.popupContent = in.readString();
    }

    public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
