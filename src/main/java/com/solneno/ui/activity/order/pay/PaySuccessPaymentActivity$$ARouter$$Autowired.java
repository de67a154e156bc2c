/*
 * Copies a PaySuccessPaymentActivity's launch extras into its fields: two strings and two
 * parcelables. The parcelables use the same keys that the activity itself passes on when it opens
 * the tax-info form.
 */
package com.solneno.ui.activity.order.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.StatusBean;

public class PaySuccessPaymentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaySuccessPaymentActivity substitute = (PaySuccessPaymentActivity)target;
    // With no extras bundle the field keeps its current value, and with a bundle a missing key
    // falls back to that same value; isAppStartRouter is read the same way.
    substitute.simpleCode = substitute.getIntent().getExtras() == null ? substitute.simpleCode : substitute.getIntent().getExtras().getString("tax_info_country_code", substitute.simpleCode);
    // Read straight from the intent, so a missing key gives null, and the activity checks for null
    // before using these beans.
    substitute.statusBean = (StatusBean) substitute.getIntent().getParcelableExtra("pay_success_desc_key");
    substitute.payShowInfoBean = (PayShowInfoBean) substitute.getIntent().getParcelableExtra("pay_show_info_bean");
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
