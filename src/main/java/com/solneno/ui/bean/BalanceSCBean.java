/*
 * Pairs a display name with one gift card list entry, with no behaviour.
 */
package com.solneno.ui.bean;

public class BalanceSCBean {
    public String name;
    public GCListBean.GiftCardListBean bean;
}
