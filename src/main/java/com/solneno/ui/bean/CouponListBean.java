/*
 * One page of coupons: the paging info plus the CouponBean entries on it. It is carried across
 * Parcels as the paging object followed by the list, and both read paths read in that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CouponListBean implements Parcelable {

    public PageInfoBean pageInfo;
    public List<CouponBean> couponList;

    public static final Creator<CouponListBean> CREATOR = new Creator<CouponListBean>() {
        @Override
        public CouponListBean createFromParcel(Parcel in) {
            return new CouponListBean(in);
        }

        @Override
        public CouponListBean[] newArray(int size) {
            return new CouponListBean[size];
        }
    };

    public CouponListBean() {
    }

    /**
     * pageInfo is read with its own class loader. The list is then created before readList appends
     * the CouponBean entries, so couponList is non-null after this constructor.
     */
    public CouponListBean(Parcel in) {
        pageInfo = in.readParcelable(PageInfoBean.class.getClassLoader());
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
        in.readList(couponList, CouponBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always replaces couponList with a new list, so entries from an earlier fill are discarded.
     */
    public void readFromParcel(Parcel in) {
        pageInfo = in.readParcelable(PageInfoBean.class.getClassLoader());
        couponList = new ArrayList<>();
        in.readList(couponList, CouponBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pageInfo, flags);
        dest.writeList(couponList);
    }
}
