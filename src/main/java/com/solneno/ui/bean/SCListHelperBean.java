/*
 * Pairs a name string with one store credit entry from SCListBean.
 */
package com.solneno.ui.bean;

public class SCListHelperBean {
    public String name;
    public SCListBean.StoreCreditListBean bean;
}
