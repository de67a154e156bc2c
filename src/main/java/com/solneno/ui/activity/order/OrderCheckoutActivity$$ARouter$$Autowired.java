/*
 * Copies launch-Intent values into OrderCheckoutActivity's routed fields, as ARouter's ISyringe
 * injection contract requires; inject must run after the activity has its Intent. The string
 * fields read from the extras bundle and use the field's current value as the default, so a
 * missing key or a null bundle leaves the field unchanged. cartIds is read as a serializable
 * extra.
 */
package com.solneno.ui.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterManager;

import java.util.ArrayList;

public class OrderCheckoutActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Gets the router's serialization service; none of the fields below goes through it.
        serializationService = RouterManager.getInstance().navigation(SerializationService.class);
        OrderCheckoutActivity substitute = (OrderCheckoutActivity)target;
        // Unlike the string fields, a missing extra sets cartIds to null, and a serializable that
        // is not an ArrayList throws ClassCastException.
        substitute.cartIds = (ArrayList<String>)substitute.getIntent().getSerializableExtra("cartIds");
      substitute.ids = substitute.getIntent().getExtras() == null ?
      substitute.ids : substitute.getIntent().getExtras().getString("ids", substitute.ids);
      substitute.couponId = substitute.getIntent().getExtras() == null ?
      substitute.couponId : substitute.getIntent().getExtras().getString("couponId", substitute.couponId);
      substitute.storeCreditCode = substitute.getIntent().getExtras() == null ?
      substitute.storeCreditCode : substitute.getIntent().getExtras().getString("storeCreditCode", substitute.storeCreditCode);
      substitute.giftCardCode = substitute.getIntent().getExtras() == null ?
      substitute.giftCardCode : substitute.getIntent().getExtras().getString("giftCardCode", substitute.giftCardCode);
        // Read straight from the Intent under "do_not_report", with the field's current value as
        // the default.
        substitute.doNotReport = substitute.getIntent().getBooleanExtra("do_not_report", substitute.doNotReport);
      // The extra key "isAppStartRouter" differs from the field name appStartRouter.
      substitute.appStartRouter = substitute.getIntent().getExtras() == null ?
      substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
    }
}
