/*
 * Plain field holder for a card payment result, including any 3DS follow-up parameters; it is not
 * Parcelable.
 */
package com.solneno.ui.bean.raw;

public class CardPayResultBean {

    public Double amount;
    public String currency;
    public String oid;
    public String payStatus;
    public String payTradeNo;
    public String nextAction;
    public ThreeDSParamsBean threeDSParams;
}
