/*
 * Pairs a name string with one gift card entry from GCListBean.
 */
package com.solneno.ui.bean;

public class GCListHelperBean {

    public String name;
    public GCListBean.GiftCardListBean bean;

}
