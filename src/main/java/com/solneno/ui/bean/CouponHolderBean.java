/*
 * Coupon summary for a holder or checkout area: available count, discount amount, chosen coupon
 * code and id, redeem count and related texts. It is carried across Parcels. The parcel order
 * differs from the order the fields are declared in. It starts with couponCode, couponDiscount,
 * couponId and couponTemplateSignText, then alternates ints and strings. Both read paths follow
 * writeToParcel, not the declaration order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponHolderBean implements Parcelable {
    // 可用优惠券数量
    public int availableCouponNums;
    // 优惠券金额
    public String couponDiscount;
    // 优惠券Code
    public String couponCode;
    // 优惠券ID
    public String couponId;
    public String discountHelpUrl;
    public String operateSymbol;
    public String checkedProductAmount;
    // 兑换券数量
    public int redeemCouponNumber;
    public int recommendType;
    //优惠券规则描述
    public String couponTemplateSignText;


    public static final Creator<CouponHolderBean> CREATOR = new Creator<CouponHolderBean>() {
        @Override
        public CouponHolderBean createFromParcel(Parcel in) {
            return new CouponHolderBean(in);
        }

        @Override
        public CouponHolderBean[] newArray(int size) {
            return new CouponHolderBean[size];
        }
    };

    public CouponHolderBean() {
    }

    /**
     * Sequence: four strings, availableCouponNums, two strings, recommendType, redeemCouponNumber,
     * checkedProductAmount. Reordering the fields above does not affect this. Reordering these
     * reads without matching writeToParcel does.
     */
    public CouponHolderBean(Parcel in) {
        couponCode = in.readString();
        couponDiscount = in.readString();
        couponId = in.readString();
        couponTemplateSignText = in.readString();
        availableCouponNums = in.readInt();
        discountHelpUrl = in.readString();
        operateSymbol = in.readString();
        recommendType = in.readInt();
        redeemCouponNumber = in.readInt();
        checkedProductAmount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance using the same sequence as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        couponCode = in.readString();
        couponDiscount = in.readString();
        couponId = in.readString();
        couponTemplateSignText = in.readString();
        availableCouponNums = in.readInt();
        discountHelpUrl = in.readString();
        operateSymbol = in.readString();
        recommendType = in.readInt();
        redeemCouponNumber = in.readInt();
        checkedProductAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponCode);
        dest.writeString(couponDiscount);
        dest.writeString(couponId);
        dest.writeString(couponTemplateSignText);
        dest.writeInt(availableCouponNums);
        dest.writeString(discountHelpUrl);
        dest.writeString(operateSymbol);
        dest.writeInt(recommendType);
        dest.writeInt(redeemCouponNumber);
        dest.writeString(checkedProductAmount);
    }
}
