/*
 * Copies launch extras from the activity's Intent into its promotion fields. Each field takes the
 * extra's value when the key is present and otherwise keeps the value it already holds.
 */
package com.solneno.ui.activity.productlist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import j3.ARouter;

public class ProductListPromotionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductListPromotionActivity substitute = (ProductListPromotionActivity)target;
    substitute.promotionSource = substitute.getIntent().getExtras() == null ? substitute.promotionSource : substitute.getIntent().getExtras().getString("promotion_source", substitute.promotionSource);
    // getIntExtra needs no null check: with no extras it returns the current promotionId as the
    // default. The string lookups have to guard getExtras() themselves.
    substitute.promotionId = substitute.getIntent().getIntExtra("promotionId", substitute.promotionId);
    substitute.promotionTitle = substitute.getIntent().getExtras() == null ? substitute.promotionTitle : substitute.getIntent().getExtras().getString("promotionTitle", substitute.promotionTitle);
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
