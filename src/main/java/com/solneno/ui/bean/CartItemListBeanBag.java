/*
 * Groups a list of CartItemListBean under an id, a type and a title, and carries the group through
 * an Android Parcel. The parcel order is id, title, type, list, which differs from the declaration
 * order; writeToParcel, readFromParcel and the Parcel constructor must all keep it.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CartItemListBeanBag implements Parcelable {
    public int promotionId;  //促销活动id
    public int promotionType;  //促销活动类型
    public String promotionTitle; //促销活动标题
    public List<CartItemListBean> productList; //购物车产品列表

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads follow the write order; promotionTitle sits between the two ints.
     */
    public void readFromParcel(Parcel source) {
        promotionId = source.readInt();
        promotionTitle = source.readString();
        promotionType = source.readInt();
        // A list written as null reads back as null; an empty list reads back as a new empty
        // ArrayList.
        productList = source.createTypedArrayList(CartItemListBean.CREATOR);
    }
    public CartItemListBeanBag(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promotionId);
        dest.writeString(promotionTitle);
        dest.writeInt(promotionType);
        // Each CartItemListBean is written in full, including its own cartParent.
        dest.writeTypedList(productList);
    }

    public CartItemListBeanBag(Parcel in) {
        promotionId = in.readInt();
        promotionTitle = in.readString();
        promotionType = in.readInt();
        productList = in.createTypedArrayList(CartItemListBean.CREATOR);
    }

    public static final Creator<CartItemListBeanBag> CREATOR = new Creator<CartItemListBeanBag>() {
        @Override
        public CartItemListBeanBag createFromParcel(Parcel source) {
            return new CartItemListBeanBag(source);
        }

        @Override
        public CartItemListBeanBag[] newArray(int size) {
            return new CartItemListBeanBag[size];
        }
    };
}
