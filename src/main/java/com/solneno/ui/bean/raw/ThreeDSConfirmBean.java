/*
 * Plain field holder for a 3DS confirmation; amount is a String here, unlike the Double in
 * CardPayResultBean.
 */
package com.solneno.ui.bean.raw;

public class ThreeDSConfirmBean {

    public String amount;
    public String currency;
    public String oid;
    public String payTradeNo;
    public String paymentStatus;
    public String paymentType;
    public ThreeDSParamsBean threeDSParams;
}
