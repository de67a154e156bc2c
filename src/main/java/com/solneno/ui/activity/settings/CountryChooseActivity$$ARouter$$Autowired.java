/*
 * Fills the activity's three route fields from its launching Intent. The country bean comes from a
 * parcelable extra. The current country and app-start router strings come from the extras and keep
 * their existing values when extras are absent or lack the key.
 */
package com.solneno.ui.activity.settings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.solneno.ui.bean.PreOrderCountryListBean;

import router.RouterManager;

public class CountryChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.getInstance().navigation(SerializationService.class);
    CountryChooseActivity substitute = (CountryChooseActivity)target;
    // Assigned in every case, so a missing extra leaves the bean null.
    substitute.preOrderCountryBean = (PreOrderCountryListBean) substitute.getIntent().getParcelableExtra("pre_order_country_bean");
    // getString with a default keeps the field's current value when the key is missing.
    substitute.currentCountry = substitute.getIntent().getExtras() == null ? substitute.currentCountry : substitute.getIntent().getExtras().getString("pre_order_current_country", substitute.currentCountry);
    substitute.appStartRouter = substitute.getIntent().getExtras() == null ? substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
  }
}
