/*
 * Parcelable record of an add-on item's text, colours, flags and highlight spans. writeToParcel,
 * readFromParcel and the Parcel constructor all walk the fields in one shared order, and that
 * order is not the declaration order. A change in one of the three must be copied to the other
 * two.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddOnItem implements Parcelable {
    public String addOnItemType;
    public String addOnItemValue;
    public String content;
    public String backgroundColor;
    public String textColor;
    public int isNeedAddOnItem;
    public int shippingFeeType;
    public List<Highlightings> highlightings;
    public int isExpressFree;

    /**
     * Serializable rather than Parcelable, so writeList stores each span through Java
     * serialization. start and len are plain ints with no range check here.
     */
    public static class Highlightings implements Serializable {
        public int start;
        public int len;
        public int isBold;
        public int isRed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // content goes first, ahead of addOnItemType, unlike the declaration order. Both readers
        // expect it first, so moving this line alone would swap the strings on read.
        dest.writeString(this.content);
        dest.writeString(this.addOnItemType);
        dest.writeString(this.addOnItemValue);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.textColor);
        dest.writeInt(this.isNeedAddOnItem);
        dest.writeInt(this.shippingFeeType);
        // The list is written between the two int fields, and both readers read it at exactly this
        // point.
        dest.writeList(this.highlightings);
        dest.writeInt(this.isExpressFree);
    }

    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.addOnItemType = source.readString();
        this.addOnItemValue = source.readString();
        this.backgroundColor = source.readString();
        this.textColor = source.readString();
        this.isNeedAddOnItem = source.readInt();
        this.shippingFeeType = source.readInt();
        // A fresh list is needed because readList adds into the list it is given. After this call
        // the field is never null, even when nothing was read into it. The Highlightings class
        // loader lets the serialized entries resolve.
        this.highlightings = new ArrayList<Highlightings>();
        source.readList(this.highlightings, Highlightings.class.getClassLoader());
        this.isExpressFree = source.readInt();
    }

    public AddOnItem() {
    }

    public AddOnItem(Parcel in) {
        this.content = in.readString();
        this.addOnItemType = in.readString();
        this.addOnItemValue = in.readString();
        this.backgroundColor = in.readString();
        this.textColor = in.readString();
        this.isNeedAddOnItem = in.readInt();
        this.shippingFeeType = in.readInt();
        this.highlightings = new ArrayList<Highlightings>();
        in.readList(this.highlightings, Highlightings.class.getClassLoader());
        this.isExpressFree = in.readInt();
    }

    public static final Parcelable.Creator<AddOnItem> CREATOR = new Parcelable.Creator<AddOnItem>() {
        @Override
        public AddOnItem createFromParcel(Parcel source) {
            return new AddOnItem(source);
        }

        @Override
        public AddOnItem[] newArray(int size) {
            return new AddOnItem[size];
        }
    };
}
