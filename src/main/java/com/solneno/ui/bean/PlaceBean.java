/*
 * Carries the result of placing an order across Android parcels: an order id string, a zero-pay
 * flag and a list of products that are short of stock. Each of those products carries its own list
 * of ProductSetBean entries. In both classes, writeToParcel and the Parcel constructor handle the
 * same fields in the same order, so each pair must change together or every later field is read
 * from the wrong bytes.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solneno.ui.bean.kt.ProductSetBean;

import java.util.ArrayList;
import java.util.List;

public class PlaceBean implements Parcelable {

    public String oid;
    public boolean zeroPay;
    public List<InsufficientStockProducts> insufficientStockProducts;

    /**
     * Reads in the exact order writeToParcel writes: string, flag byte, then the typed list. Any
     * nonzero byte becomes true, and a list written as null comes back as null rather than empty.
     */
    public PlaceBean(Parcel in) {
        oid = in.readString();
        zeroPay = in.readByte() != 0;
        insufficientStockProducts = in.createTypedArrayList(InsufficientStockProducts.CREATOR);
    }

    /**
     * Unmarshalling entry point the Android runtime looks up through the static CREATOR field;
     * createFromParcel just defers to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<PlaceBean> CREATOR = new Creator<PlaceBean>() {
        @Override
        public PlaceBean createFromParcel(Parcel in) {
            return new PlaceBean(in);
        }

        @Override
        public PlaceBean[] newArray(int size) {
            return new PlaceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeByte((byte) (zeroPay ? 1 : 0));
        dest.writeTypedList(insufficientStockProducts);
    }

    /**
     * One out-of-stock line. Its parcel holds productId first as a long, then ten strings, then
     * the set list, and the constructor below reads that same sequence.
     */
    public static class InsufficientStockProducts implements Parcelable {

        public long productId;
        public String skuId;
        public String productName;
        public String productPic;
        public String productStyleName;
        public String skuStyleName;
        public String spuCode;
        public String skuCode;
        public String itemNum;
        public String internationalSkuStyleName;
        public String productType;
        public ArrayList<ProductSetBean> productSetSkuList;

        public InsufficientStockProducts(Parcel in) {
            productId = in.readLong();
            skuId = in.readString();
            productName = in.readString();
            productPic = in.readString();
            productStyleName = in.readString();
            skuStyleName = in.readString();
            spuCode = in.readString();
            skuCode = in.readString();
            itemNum = in.readString();
            internationalSkuStyleName = in.readString();
            productType = in.readString();
            // createTypedArrayList builds an ArrayList, which fits the declared ArrayList type of
            // productSetSkuList; a list written as null is read back as null.
            productSetSkuList = in.createTypedArrayList(ProductSetBean.CREATOR);
        }

        public static final Creator<InsufficientStockProducts> CREATOR = new Creator<InsufficientStockProducts>() {
            @Override
            public InsufficientStockProducts createFromParcel(Parcel in) {
                return new InsufficientStockProducts(in);
            }

            @Override
            public InsufficientStockProducts[] newArray(int size) {
                return new InsufficientStockProducts[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(productId);
            dest.writeString(skuId);
            dest.writeString(productName);
            dest.writeString(productPic);
            dest.writeString(productStyleName);
            dest.writeString(skuStyleName);
            dest.writeString(spuCode);
            dest.writeString(skuCode);
            dest.writeString(itemNum);
            dest.writeString(internationalSkuStyleName);
            dest.writeString(productType);
            dest.writeTypedList(productSetSkuList);
        }
    }
}
