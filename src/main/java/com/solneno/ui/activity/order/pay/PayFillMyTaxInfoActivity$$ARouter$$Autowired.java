/*
 * Copies the launching Intent's extras into the fields of PayFillMyTaxInfoActivity when ARouter
 * injects it. The two Parcelable fields take whatever getParcelableExtra returns, while the string
 * and boolean fields keep their current values when an extra is absent.
 */
package com.solneno.ui.activity.order.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayFillMyTaxInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayFillMyTaxInfoActivity substitute = (PayFillMyTaxInfoActivity)target;
    substitute.statusBean = substitute.getIntent().getParcelableExtra("pay_success_desc_key");
    substitute.payShowInfoBean = substitute.getIntent().getParcelableExtra("pay_show_info_bean");
    // The null check on getExtras() guards the case of an Intent with no extras; oid then keeps
    // its field value, and a missing key also falls back to it.
    substitute.oid = substitute.getIntent().getExtras() == null ? substitute.oid : substitute.getIntent().getExtras().getString("oid", substitute.oid);
    substitute.isFromOrderDetail = substitute.getIntent().getBooleanExtra("isFromOrderDetail", substitute.isFromOrderDetail);
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
