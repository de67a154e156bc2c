/*
 * Pairs a name with one coupon entry from the new coupon list response.
 */
package com.solneno.ui.bean;

public class CouponNewListHelperBean {

    public String name;

    public CouponNewListBean.CouponListsBean bean;
}
