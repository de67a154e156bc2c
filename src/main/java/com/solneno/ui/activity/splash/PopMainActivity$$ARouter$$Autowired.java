/*
 * ARouter injector whose inject copies the popType and noticeBean intent extras into the target
 * PopMainActivity's fields.
 */
package com.solneno.ui.activity.splash;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.solneno.ui.bean.NoticeBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class PopMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PopMainActivity substitute = (PopMainActivity) target;
    // When the popType extra is absent, the field keeps its current value.
    substitute.popType = substitute.getIntent().getIntExtra("popType", substitute.popType);
    substitute.noticeBean = substitute.getIntent().getParcelableExtra("noticeBean");
  }
}
