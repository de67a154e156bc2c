/*
 * Fills ProfileGCActivity.isAppStartRouter from the launching intent's extras when ARouter injects
 * the activity. If the intent has no extras, or the extras lack the "isAppStartRouter" key, the
 * field keeps the value it already held.
 */
package com.solneno.ui.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileGCActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfileGCActivity substitute = (ProfileGCActivity)target;
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
