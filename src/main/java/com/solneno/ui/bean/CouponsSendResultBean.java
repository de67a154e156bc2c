package com.solneno.ui.bean;

import java.util.List;

/**
 * Result holding the ids of coupons that were sent. The list may be null if nothing sets it.
 */
public class CouponsSendResultBean {

    public List<Integer> couponIds;
}
