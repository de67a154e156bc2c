/*
 * Parcelable model for a popup made of an int showType and two optional nested payloads: a coupon
 * detail block and a new-customer block. Each nested bean is written with writeParcelable, which
 * records its class name before its fields, and is read back with readParcelable using that bean's
 * class loader, so a null payload comes back as null. The coupon block in turn carries a list of
 * Serializable coupon entries through writeList and readList. Every constructor and readFromParcel
 * method repeats the field order of its matching writeToParcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopupViewBean implements Parcelable {

    /**
     * Independent of NewCustomerVOBean.showType; the two values are parceled separately.
     */
    public int showType;
    public CouponDetailBean couponDetail;
    public NewCustomerVOBean newCustomerVO;

    public PopupViewBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same sequence as the Parcel constructor, for callers that reuse an existing object.
     */
    public void readFromParcel(Parcel in) {
        this.showType = in.readInt();
        // The class loader lets the runtime resolve the class name that writeParcelable recorded.
        // couponDetail must be read before newCustomerVO because it was written first.
        this.couponDetail = in.readParcelable(CouponDetailBean.class.getClassLoader());
        this.newCustomerVO = in.readParcelable(NewCustomerVOBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showType);
        dest.writeParcelable(this.couponDetail, flags);
        dest.writeParcelable(this.newCustomerVO, flags);
    }

    public PopupViewBean(Parcel in) {
        this.showType = in.readInt();
        this.couponDetail = in.readParcelable(CouponDetailBean.class.getClassLoader());
        this.newCustomerVO = in.readParcelable(NewCustomerVOBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PopupViewBean> CREATOR = new Parcelable.Creator<PopupViewBean>() {
        @Override
        public PopupViewBean createFromParcel(Parcel source) {
            return new PopupViewBean(source);
        }

        @Override
        public PopupViewBean[] newArray(int size) {
            return new PopupViewBean[size];
        }
    };

    /**
     * Nested Parcelable whose constructor reads eighteen values in the order writeToParcel writes
     * them. A new field has to go at the same position in both.
     */
    public static class NewCustomerVOBean implements Parcelable {
        public String collectCouponSuccessToast;
        public String collectCouponFailToast;
        public String ctaLinkUrl;
        public int couponDateLimitDay;
        public String imgPopupUrl;
        public String discountMsg;
        public String titleMsg;
        public String subTitleMsg;
        public String validTimeMsg;
        public String buttonMsg;
        public int showType;
        public String gradientDiscountImg;
        public String centerImage;
        public int imageWidth;
        public int imageHeight;
        public String centerImageVoiceOver;
        public boolean isValid;
        public boolean skipLogin;

        /**
         * There is no no-argument constructor, so instances come only from this constructor,
         * directly or through CREATOR.
         */
        public NewCustomerVOBean(Parcel in) {
            this.collectCouponSuccessToast = in.readString();
            this.collectCouponFailToast = in.readString();
            this.ctaLinkUrl = in.readString();
            this.couponDateLimitDay = in.readInt();
            this.imgPopupUrl = in.readString();
            this.discountMsg = in.readString();
            this.titleMsg = in.readString();
            this.subTitleMsg = in.readString();
            this.validTimeMsg = in.readString();
            this.buttonMsg = in.readString();
            this.showType = in.readInt();
            this.gradientDiscountImg = in.readString();
            this.centerImage = in.readString();
            this.imageWidth = in.readInt();
            this.imageHeight = in.readInt();
            this.centerImageVoiceOver = in.readString();
            // The two booleans travel as single bytes after all strings and ints; any nonzero byte
            // reads as true.
            this.isValid = in.readByte() != 0;
            this.skipLogin = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.collectCouponSuccessToast);
            dest.writeString(this.collectCouponFailToast);
            dest.writeString(this.ctaLinkUrl);
            dest.writeInt(this.couponDateLimitDay);
            dest.writeString(this.imgPopupUrl);
            dest.writeString(this.discountMsg);
            dest.writeString(this.titleMsg);
            dest.writeString(this.subTitleMsg);
            dest.writeString(this.validTimeMsg);
            dest.writeString(this.buttonMsg);
            dest.writeInt(this.showType);
            dest.writeString(this.gradientDiscountImg);
            dest.writeString(this.centerImage);
            dest.writeInt(this.imageWidth);
            dest.writeInt(this.imageHeight);
            dest.writeString(this.centerImageVoiceOver);
            dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
            dest.writeByte(this.skipLogin ? (byte) 1 : (byte) 0);
        }

        public static final Creator<NewCustomerVOBean> CREATOR = new Creator<NewCustomerVOBean>() {
            @Override
            public NewCustomerVOBean createFromParcel(Parcel in) {
                return new NewCustomerVOBean(in);
            }

            @Override
            public NewCustomerVOBean[] newArray(int size) {
                return new NewCustomerVOBean[size];
            }
        };
    }

    /**
     * Coupon block of the popup: a title, button text, a button link and a list of coupons. It can
     * be rebuilt through either the Parcel constructor or readFromParcel.
     */
    public static class CouponDetailBean implements Parcelable {
        public String viewTitle;
        public String btnText;
        public String btnClickUrl;
        public List<PopCouponListBean> couponList;

        public CouponDetailBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {
            this.viewTitle = in.readString();
            this.btnText = in.readString();
            this.btnClickUrl = in.readString();
            // A fresh list is created first because readList appends into the list it is given. If
            // writeList was handed null it writes a negative count, so the loop adds nothing and
            // couponList comes back empty instead of null.
            this.couponList = new ArrayList<>();
            in.readList(this.couponList, PopCouponListBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.viewTitle);
            dest.writeString(this.btnText);
            dest.writeString(this.btnClickUrl);
            // writeList stores each element through writeValue, which accepts PopCouponListBean
            // because it is Serializable rather than Parcelable.
            dest.writeList(this.couponList);
        }

        public CouponDetailBean(Parcel in) {
            this.viewTitle = in.readString();
            this.btnText = in.readString();
            this.btnClickUrl = in.readString();
            this.couponList = new ArrayList<>();
            in.readList(this.couponList, PopCouponListBean.class.getClassLoader());
        }

        public static final Creator<CouponDetailBean> CREATOR = new Creator<CouponDetailBean>() {
            @Override
            public CouponDetailBean createFromParcel(Parcel source) {
                return new CouponDetailBean(source);
            }

            @Override
            public CouponDetailBean[] newArray(int size) {
                return new CouponDetailBean[size];
            }
        };
    }

    /**
     * Plain Serializable coupon entry with five strings. It has no CREATOR, so it can only travel
     * inside couponList, via Java serialization.
     */
    public static class PopCouponListBean implements Serializable {
        public String couponTemplateId;
        public String couponTitle;
        public String couponSubTitle;
        public String couponLimitDesc;
        public String couponDateLimitDesc;
    }
}
