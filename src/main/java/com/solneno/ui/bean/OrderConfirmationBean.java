/*
 * Holds the data of an order-confirmation page as public fields: cart items, amounts, addresses,
 * fee, pickup, payment and shipping lists, and several holder beans. Unlike the neighbouring
 * beans, it does not implement Parcelable and declares no methods, so code elsewhere fills and
 * reads its fields directly.
 */
package com.solneno.ui.bean;

import com.solneno.ui.bean.kt.EnjoyFreeShippingNoticeBean;
import com.solneno.ui.bean.kt.ErrorPopupBean;
import com.solneno.ui.bean.kt.GreenPackageHolder;
import com.solneno.ui.bean.kt.PayMethodHolder;
import com.solneno.ui.bean.kt.QuickReplaceAddress;
import com.solneno.ui.bean.kt.ShipInsuranceHolder;

import java.util.List;

/**
 * 确认订单
 */
public class OrderConfirmationBean {
    /**
     * 购物车商品
     */
    public List<CartItemListBean> cartItemList;
    /**
     * 应付金额
     */
    public String totalActualPay;
    /**
     * Amounts here are kept as strings, so this class does no arithmetic or rounding on them.
     */
    public String totalActualAmount;
    public String internationalizationTotalActualPay;
    public String couponApplyAlertMsg;
    /**
     * 送下单积分文案
     */
    public String estimatedSendPointsContent;
    /**
     * 礼品卡
     */
    public GiftCard giftCard;

    public int closeBillingAddress;

    /**
     * 用户地址
     */
    public AddressBean userAddress;
    /**
     * 账单地址
     */
    public AddressBean billAddress;
    public List<OrderFeeListBean> orderFeeList;
    /**
     * 选择自提点数据
     */
    public List<PickUpPointTabBean> pickupPointChannel;
    /**
     * On a new instance, primitive fields like this boolean start as false and the int fields
     * start as 0, while every reference field starts as null.
     */
    public boolean splitPackage;
    /**
     * 支付方式列表
     */
    public List<PayMethodListBean> payMethodList;
    public boolean mayEnjoyFreeShippingFlag;

    public EnjoyFreeShippingNoticeBean enjoyFreeShippingNotice;

    /**
     * 备注  默认false
     */
    public boolean showRemark;

    public int staySecondsOnCheckoutPage;

    /**
     * 错误弹框  优惠券等
     */
    public ErrorPopupBean errorPopUp;
    /**
     * 墨西哥税号提示
     */
    public String mexicoRfcTips;

    public StoreCreditHolder storeCreditHolder;

    /**
     * Shipping options are held as a plain list, separate from the holder beans that follow.
     */
    public List<ShippingMethodListBean> shippingMethodList;

    public PickUpPointHolder pickupPointHolder;

    public QuickReplaceAddress quickReplaceAddress;

    public CouponHolderBean couponHolder;

    public GreenPackageHolder greenPackageHolder;

    public ShipInsuranceHolder shipInsuranceHolder;

    public AdditionalPurchaseProductBean additionalPurchaseProduct;

    public PayMethodHolder payMethodHolder;

    public String discountHelpUrl;
}
