/*
 * Holds a cart summary made of totals, flags, notices and three lists, and carries it through an
 * Android Parcel. Its cartItemList holds CartItemListBeanBag groups, and each group holds
 * CartItemListBean items, which in turn parcel their own CartProductBean parent. writeToParcel,
 * readFromParcel and the Parcel constructor share one field order that differs from the
 * declaration order. Different lists use different mechanisms: two are typed lists read through a
 * CREATOR, while couponCodeList goes through writeList and readList with per-element type tags.
 * The nested CouponCodeListBean carries one coupon entry in the same way.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CartProductBean implements Parcelable {
    public boolean autoModifyNum;
    public AddOnItem addOnItem;
    public String totalShouldPay;
    public String listTitle;
    public String totalOriginShouldPay;
    public String bestsellerLinkUrl;
    public String listSource;
    public String couponListTitle;
    public String totalSaved;
    public String notice;
    public List<CartItemListBeanBag> cartItemList;
    public List<OrderFeeListBean> orderFeeList;
    public List<CouponCodeListBean> couponCodeList;
    public int listType;
    public int totalNum;
    public int isShowOn;
    public int listId;

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        listTitle = source.readString();
        totalNum = source.readInt();
        totalShouldPay = source.readString();
        totalOriginShouldPay = source.readString();
        totalSaved = source.readString();
        listType = source.readInt();
        // A boolean is parcelled as one byte, 1 or 0; on read, any non-zero byte becomes true.
        autoModifyNum = source.readByte() != 0;
        notice = source.readString();
        // The generic readParcelable infers the AddOnItem type, so no cast is needed; a null that
        // was written reads back as null.
        addOnItem = source.readParcelable(AddOnItem.class.getClassLoader());
        bestsellerLinkUrl = source.readString();
        // Each group, and every item inside it, is rebuilt here, so a large cart makes this one
        // read deep.
        cartItemList = source.createTypedArrayList(CartItemListBeanBag.CREATOR);
        isShowOn = source.readInt();
        orderFeeList = source.createTypedArrayList(OrderFeeListBean.CREATOR);
        listSource = source.readString();
        listId = source.readInt();
        couponListTitle = source.readString();
        // The field is first set to a new ArrayList and readList then fills it, so after this read
        // couponCodeList is never null. Each element is rebuilt from the class name written with
        // it, which is found through the CouponCodeListBean class loader.
        source.readList(couponCodeList = new ArrayList(), CouponCodeListBean.class.getClassLoader());

    }
    public CartProductBean(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listTitle);
        dest.writeInt(totalNum);
        dest.writeString(totalShouldPay);
        dest.writeString(totalOriginShouldPay);
        dest.writeString(totalSaved);
        dest.writeInt(listType);
        dest.writeByte(autoModifyNum ? (byte) 1 : (byte) 0);
        dest.writeString(notice);
        dest.writeParcelable(addOnItem, flags);
        dest.writeString(bestsellerLinkUrl);
        dest.writeTypedList(cartItemList);
        dest.writeInt(isShowOn);
        dest.writeTypedList(orderFeeList);
        dest.writeString(listSource);
        dest.writeInt(listId);
        dest.writeString(couponListTitle);
        // writeList writes each element with writeValue, adding a type tag and, for Parcelables, a
        // class name, which is what lets readList on the other side rebuild the elements.
        dest.writeList(couponCodeList);
    }

    public CartProductBean(Parcel in) {
        listTitle = in.readString();
        totalNum = in.readInt();
        totalShouldPay = in.readString();
        totalOriginShouldPay = in.readString();
        totalSaved = in.readString();
        listType = in.readInt();
        autoModifyNum = in.readByte() != 0;
        notice = in.readString();
        addOnItem = in.readParcelable(AddOnItem.class.getClassLoader());
        bestsellerLinkUrl = in.readString();
        cartItemList = in.createTypedArrayList(CartItemListBeanBag.CREATOR);
        isShowOn = in.readInt();
        orderFeeList = in.createTypedArrayList(OrderFeeListBean.CREATOR);
        listSource = in.readString();
        listId = in.readInt();
        couponListTitle = in.readString();
        in.readList(couponCodeList = new ArrayList(), CouponCodeListBean.class.getClassLoader());
    }

    public static final Creator<CartProductBean> CREATOR = new Creator<CartProductBean>() {
        @Override
        public CartProductBean createFromParcel(Parcel source) {
            return new CartProductBean(source);
        }

        @Override
        public CartProductBean[] newArray(int size) {
            return new CartProductBean[size];
        }
    };

    /**
     * Carries one coupon entry as five strings and a highlight list. Unlike the outer classes, it
     * has no readFromParcel method, and its Parcel constructor is private and reached only through
     * CREATOR.
     */
    public static class CouponCodeListBean implements Parcelable {

        public String couponCodeShow;
        public String content;
        public String type;
        public String code;
        public String timePeriod;
        public List<AddOnItem.Highlightings> highlightings;

        public CouponCodeListBean() {
        }

        private CouponCodeListBean(Parcel in) {
            couponCodeShow = in.readString();
            content = in.readString();
            type = in.readString();
            code = in.readString();
            timePeriod = in.readString();
            // readArrayList returns a new ArrayList whose elements are rebuilt from their type
            // tags through the AddOnItem.Highlightings class loader; it pairs with writeList
            // below.
            highlightings = in.readArrayList(AddOnItem.Highlightings.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(couponCodeShow);
            dest.writeString(content);
            dest.writeString(type);
            dest.writeString(code);
            dest.writeString(timePeriod);
            // This must stay the last write, because the constructor reads the list last.
            dest.writeList(highlightings);
        }

        public static final Creator<CouponCodeListBean> CREATOR = new Creator<CouponCodeListBean>() {
            @Override
            public CouponCodeListBean createFromParcel(Parcel source) {
                return new CouponCodeListBean(source);
            }

            @Override
            public CouponCodeListBean[] newArray(int size) {
                return new CouponCodeListBean[size];
            }
        };
    }
}
