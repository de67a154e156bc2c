/*
 * Fills OrderPaymentActivity's fields from the extras of the Intent that started it, following
 * ARouter's ISyringe contract. inject gets the activity as an Object and casts it, so any other
 * target throws ClassCastException. String fields are read from the extras Bundle and fall back to
 * the field's current value when the Bundle or the key is missing. Booleans use the Intent's own
 * defaulting getters. The two lists and the address take whatever the extra holds, including null.
 */
package com.solneno.ui.activity.order.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.solneno.ui.bean.AddressBean;

import router.RouterManager;

import java.util.ArrayList;

public class OrderPaymentActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterManager.getInstance().getService(SerializationService.class);
        OrderPaymentActivity substitute = (OrderPaymentActivity)target;
        // The order id is read from the key oid, not orderId. The field's current value is the
        // default, so a missing key leaves it as it is.
        substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("oid", substitute.orderId);
        substitute.totalPrice = substitute.getIntent().getExtras() == null ? substitute.totalPrice : substitute.getIntent().getExtras().getString("totalPrice", substitute.totalPrice);
        substitute.totalPriceAmount = substitute.getIntent().getExtras() == null ? substitute.totalPriceAmount : substitute.getIntent().getExtras().getString("totalPriceAmount", substitute.totalPriceAmount);
        substitute.couponCode = substitute.getIntent().getExtras() == null ? substitute.couponCode : substitute.getIntent().getExtras().getString("couponCode", substitute.couponCode);
        // Whatever Serializable sits under each key is cast to a raw ArrayList. A missing extra
        // sets the field to null instead of keeping its value.
        substitute.cartItems = (ArrayList) substitute.getIntent().getSerializableExtra("cartItemListBeans");
        substitute.orderFees = (ArrayList) substitute.getIntent().getSerializableExtra("orderFeeListBeans");
        substitute.checkoutAddress = (AddressBean) substitute.getIntent().getParcelableExtra("checkout_user_address");
        substitute.showCountdown = substitute.getIntent().getBooleanExtra("show_countdown", substitute.showCountdown);
        substitute.paymentPageSource = substitute.getIntent().getExtras() == null ? substitute.paymentPageSource : substitute.getIntent().getExtras().getString("payment_page_source", substitute.paymentPageSource);
        substitute.fromCheckout = substitute.getIntent().getBooleanExtra("from_checkout", substitute.fromCheckout);
        // The value of isAppStartRouter stays a String. It is not parsed into a boolean.
        substitute.appStartRouter = substitute.getIntent().getExtras() == null ? substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
    }
}
