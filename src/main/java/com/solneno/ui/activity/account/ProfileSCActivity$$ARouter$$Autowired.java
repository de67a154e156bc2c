/*
 * Copies the "isAppStartRouter" string extra from the target ProfileSCActivity's launch intent
 * into its isAppStartRouter field. When the intent has no extras or no such key, the field keeps
 * its current value. It also fetches a SerializationService from ARouter first.
 */
package com.solneno.ui.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileSCActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfileSCActivity substitute = (ProfileSCActivity)target;
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
