/*
 * Copies launch extras from the SearchActivity's intent into its matching public fields under
 * their route keys. The string fields keep their current values when the intent has no extras
 * bundle or lacks the key. The position falls back to its current value through getIntExtra's
 * default.
 */
package com.solneno.ui.activity.productlist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.ui.bean.kt.QListItem;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity) target;
    substitute.searchInput = substitute.getIntent().getExtras() == null ? substitute.searchInput : substitute.getIntent().getExtras().getString("searchInputString", substitute.searchInput);
    substitute.sourceFrom = substitute.getIntent().getExtras() == null ? substitute.sourceFrom : substitute.getIntent().getExtras().getString("source_from", substitute.sourceFrom);
    substitute.searchItemPosition = substitute.getIntent().getIntExtra("search_item_position", substitute.searchItemPosition);
    // Unlike the other fields, this one is assigned with no fallback, so a missing extra leaves
    // searchItemTip null and the activity keeps its default hint.
    substitute.searchItemTip = (QListItem) substitute.getIntent().getParcelableExtra("search_item_tip");
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
