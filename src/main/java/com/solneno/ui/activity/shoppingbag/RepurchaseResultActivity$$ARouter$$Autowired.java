/*
 * Fills the routed fields of RepurchaseResultActivity from the intent that started it. inject
 * casts the target to that activity and copies each extra under its key. When a key is missing,
 * the field keeps its current value as the fallback.
 */
package com.solneno.ui.activity.shoppingbag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterManager;

public class RepurchaseResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.getInstance().navigation(SerializationService.class);
    RepurchaseResultActivity substitute = (RepurchaseResultActivity)target;
    substitute.repurchaseResultCode = substitute.getIntent().getIntExtra("repurchaseResult", substitute.repurchaseResultCode);
    // The String fields check getExtras() for null first because getString is called on the Bundle
    // itself. The int field above uses getIntExtra, which already returns the fallback when there
    // are no extras.
    substitute.repurchaseToast = substitute.getIntent().getExtras() == null ? substitute.repurchaseToast : substitute.getIntent().getExtras().getString("repurchaseToast", substitute.repurchaseToast);
    substitute.businessTracking = substitute.getIntent().getExtras() == null ? substitute.businessTracking : substitute.getIntent().getExtras().getString("businessTrackingP0", substitute.businessTracking);
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
