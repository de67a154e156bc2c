/*
 * Holds a product point's detail description and URL and moves them through Android Parcels.
 * writeToParcel writes the two strings in a fixed order, and both the Parcel constructor, which
 * CREATOR uses, and readFromParcel read them back in that same order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPointListBean implements Parcelable {
    public String productPointDetailDescription;
    public String productPointDetailUrl;

    public ProductPointListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance from a Parcel. It must read the description before the URL to
     * match writeToParcel, or the two strings would come back swapped.
     */
    public void readFromParcel(Parcel source) {
        this.productPointDetailDescription = source.readString();
        this.productPointDetailUrl = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productPointDetailDescription);
        dest.writeString(this.productPointDetailUrl);
    }

    public ProductPointListBean(Parcel in) {
        this.productPointDetailDescription = in.readString();
        this.productPointDetailUrl = in.readString();
    }

    public static final Creator<ProductPointListBean> CREATOR = new Creator<ProductPointListBean>() {
        @Override
        public ProductPointListBean createFromParcel(Parcel source) {
            return new ProductPointListBean(source);
        }

        @Override
        public ProductPointListBean[] newArray(int size) {
            return new ProductPointListBean[size];
        }
    };
}
