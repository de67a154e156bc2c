/*
 * Holds the fields of one item event in a list, fifteen in all: list type and title, item names
 * and codes, stock, page, position, price, collection id, and source and action codes. It moves
 * them through Parcels. writeToParcel sends the fields in an order that differs from the
 * declarations: spu_code follows spu, and sku, sku_code and stock come near the end. The Parcel
 * constructor and readFromParcel repeat that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportPointEvent implements Parcelable {
    public int list_type;
    public String list_title;
    /**
     * module_title is an int, not a string like list_title, and it is parcelled with writeInt.
     */
    public int module_title;
    public String itemName;
    public String spu;
    public String sku;
    public String sku_code;
    public String spu_code;
    public int stock;
    public int page;
    public int index;
    public String price;
    public String collectionId;
    public int source;
    public int action;


    public ReportPointEvent() {
    }

    /**
     * Prints only list_type, list_title, module_title, spu_code, page and index. The item name,
     * sku fields, stock, price, collection, source and action are left out, so two different
     * events can print identically.
     */
    @Override
    public String toString() {
        return "ReportPointEvent{" +
                "list_type=" + list_type +
                ", list_title='" + list_title + '\'' +
                ", module_title=" + module_title +
                ", spu_code='" + spu_code + '\'' +
                ", page=" + page +
                ", index=" + index +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads ints and strings in the same sequence writeToParcel wrote them. A Parcel carries no
     * field names, so reading an int where a string was written shifts every later field.
     */
    public void readFromParcel(Parcel source) {
        this.list_type = source.readInt();
        this.list_title = source.readString();
        this.module_title = source.readInt();
        this.itemName = source.readString();
        this.spu = source.readString();
        this.spu_code = source.readString();
        this.page = source.readInt();
        this.index = source.readInt();
        this.price = source.readString();
        this.collectionId = source.readString();
        this.sku = source.readString();
        this.sku_code = source.readString();
        this.stock = source.readInt();
        this.source = source.readInt();
        this.action = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.list_type);
        dest.writeString(this.list_title);
        dest.writeInt(this.module_title);
        dest.writeString(this.itemName);
        dest.writeString(this.spu);
        dest.writeString(this.spu_code);
        dest.writeInt(this.page);
        dest.writeInt(this.index);
        dest.writeString(this.price);
        dest.writeString(this.collectionId);
        dest.writeString(this.sku);
        dest.writeString(this.sku_code);
        dest.writeInt(this.stock);
        dest.writeInt(this.source);
        dest.writeInt(this.action);
    }

    public ReportPointEvent(Parcel in) {
        this.list_type = in.readInt();
        this.list_title = in.readString();
        this.module_title = in.readInt();
        this.itemName = in.readString();
        this.spu = in.readString();
        this.spu_code = in.readString();
        this.page = in.readInt();
        this.index = in.readInt();
        this.price = in.readString();
        this.collectionId = in.readString();
        this.sku = in.readString();
        this.sku_code = in.readString();
        this.stock = in.readInt();
        this.source = in.readInt();
        this.action = in.readInt();
    }

    public static final Creator<ReportPointEvent> CREATOR = new Creator<ReportPointEvent>() {
        @Override
        public ReportPointEvent createFromParcel(Parcel source) {
            return new ReportPointEvent(source);
        }

        @Override
        public ReportPointEvent[] newArray(int size) {
            return new ReportPointEvent[size];
        }
    };
}
