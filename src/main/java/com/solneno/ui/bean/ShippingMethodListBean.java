/*
 * Holds one shipping method entry: text fields, the ints selected and shippingMid, and an optional
 * nested DeliveryPromiseInfoBean, all moved through Android Parcels. writeToParcel writes the
 * outer fields in declaration order and the nested bean last via writeParcelable, which calls the
 * nested writeToParcel. Both readers follow the same sequence and rebuild the nested bean through
 * its CREATOR. Because ints and strings interleave, a reorder on one side shifts every later
 * value.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShippingMethodListBean implements Parcelable {

    public String estimatedData;
    public int selected;
    public String shippingDesc;
    public String shippingFee;
    public String shippingFeeAmount;
    public int shippingMid;
    public String shippingName;
    public String tariffDesc;
    /**
     * May be null: writeParcelable records a null marker, and readParcelable then returns null.
     */
    public DeliveryPromiseInfoBean deliveryPromiseInfo;

    public ShippingMethodListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order, with strings and the two ints interleaved and the nested
     * bean last.
     */
    public void readFromParcel(Parcel source) {
        this.estimatedData = source.readString();
        this.selected = source.readInt();
        this.shippingDesc = source.readString();
        this.shippingFee = source.readString();
        this.shippingFeeAmount = source.readString();
        this.shippingMid = source.readInt();
        this.shippingName = source.readString();
        this.tariffDesc = source.readString();
        // The class loader of DeliveryPromiseInfoBean is passed so the parcel can resolve the
        // class name stored with the nested data.
        this.deliveryPromiseInfo = source.readParcelable(DeliveryPromiseInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.estimatedData);
        dest.writeInt(this.selected);
        dest.writeString(this.shippingDesc);
        dest.writeString(this.shippingFee);
        dest.writeString(this.shippingFeeAmount);
        dest.writeInt(this.shippingMid);
        dest.writeString(this.shippingName);
        dest.writeString(this.tariffDesc);
        // Written last, and writeParcelable puts the nested class name before the nested fields,
        // which is why the readers need a class loader.
        dest.writeParcelable(this.deliveryPromiseInfo, flags);
    }

    public ShippingMethodListBean(Parcel in) {
        this.estimatedData = in.readString();
        this.selected = in.readInt();
        this.shippingDesc = in.readString();
        this.shippingFee = in.readString();
        this.shippingFeeAmount = in.readString();
        this.shippingMid = in.readInt();
        this.shippingName = in.readString();
        this.tariffDesc = in.readString();
        this.deliveryPromiseInfo = in.readParcelable(DeliveryPromiseInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShippingMethodListBean> CREATOR = new Parcelable.Creator<ShippingMethodListBean>() {
        @Override
        public ShippingMethodListBean createFromParcel(Parcel source) {
            return new ShippingMethodListBean(source);
        }

        @Override
        public ShippingMethodListBean[] newArray(int size) {
            return new ShippingMethodListBean[size];
        }
    };

    /**
     * Nested data for delivery promise text: two strings plus a list of alert strings, parcelled
     * in that order.
     */
    public static class DeliveryPromiseInfoBean implements Parcelable {
        public String abTestResultName;
        public String deliveryPromiseDesc;
        /**
         * Parcelled with writeStringList, which writes a count and then each string; a null list
         * reads back as null through createStringArrayList.
         */
        public List<String> deliveryPromiseAlert;

        public DeliveryPromiseInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel source) {
            this.abTestResultName = source.readString();
            this.deliveryPromiseDesc = source.readString();
            // createStringArrayList builds a new list, so the previous list reference is replaced,
            // not filled.
            this.deliveryPromiseAlert = source.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.abTestResultName);
            dest.writeString(this.deliveryPromiseDesc);
            dest.writeStringList(this.deliveryPromiseAlert);
        }

        public DeliveryPromiseInfoBean(Parcel in) {
            this.abTestResultName = in.readString();
            this.deliveryPromiseDesc = in.readString();
            this.deliveryPromiseAlert = in.createStringArrayList();
        }

        /**
         * The outer bean's readParcelable looks this creator up on the nested class.
         */
        public static final Creator<DeliveryPromiseInfoBean> CREATOR = new Creator<DeliveryPromiseInfoBean>() {
            @Override
            public DeliveryPromiseInfoBean createFromParcel(Parcel source) {
                return new DeliveryPromiseInfoBean(source);
            }

            @Override
            public DeliveryPromiseInfoBean[] newArray(int size) {
                return new DeliveryPromiseInfoBean[size];
            }
        };
    }
}
