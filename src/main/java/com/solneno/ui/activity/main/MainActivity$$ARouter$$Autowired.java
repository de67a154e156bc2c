/*
 * Copies routing extras from the launching Intent into a MainActivity: target_index_key goes into
 * targetIndex and isAppStartRouter into appStartRouter. Each keeps the field's current value when
 * its extra is absent, and a missing extras Bundle also leaves appStartRouter as it is.
 */
package com.solneno.ui.activity.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.targetIndex = substitute.getIntent().getIntExtra("target_index_key", substitute.targetIndex);
    substitute.appStartRouter = substitute.getIntent().getExtras() == null ? substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
  }
}
