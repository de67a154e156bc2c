/*
 * Copies routing extras from the activity's launching Intent into its @Autowired fields, under the
 * extra keys named in those annotations. String fields change only when extras exist and contain
 * the key; otherwise each keeps the value it already had. Boolean fields use their current value
 * as the default, and the two list fields are taken as serializable extras. onCreate reads these
 * fields right after super.onCreate, so this injection must have run by then.
 */
package com.solneno.ui.activity.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterManager;

import java.util.ArrayList;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.getInstance().getService(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    // When the Intent has no extras bundle at all, the field keeps its current value, so
    // originalUrl stays "" and onCreate then finishes the activity.
    substitute.originalUrl = substitute.getIntent().getExtras() == null ? substitute.originalUrl : substitute.getIntent().getExtras().getString("originalUrl", substitute.originalUrl);
    // getBooleanExtra falls back to the field's current value when the key is absent.
    substitute.backToOrderDetail = substitute.getIntent().getBooleanExtra("backToOrderDetail", substitute.backToOrderDetail);
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    substitute.pushBackToMain = substitute.getIntent().getBooleanExtra("push_back_to_main", substitute.pushBackToMain);
    substitute.hideStatusBar = substitute.getIntent().getBooleanExtra("hide_status_bar", substitute.hideStatusBar);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.activityId = substitute.getIntent().getExtras() == null ? substitute.activityId : substitute.getIntent().getExtras().getString("activityId", substitute.activityId);
    substitute.requestMethod = substitute.getIntent().getExtras() == null ? substitute.requestMethod : substitute.getIntent().getExtras().getString("request_method", substitute.requestMethod);
    substitute.postDataString = substitute.getIntent().getExtras() == null ? substitute.postDataString : substitute.getIntent().getExtras().getString("post_data_string", substitute.postDataString);
    // Unlike the string fields, these lists become null when the extra is missing, and the cast is
    // unchecked; registerJsHandlers then skips the payment handler because cartItemListBeans is
    // null.
    substitute.cartItemListBeans = (java.util.ArrayList<com.solneno.ui.bean.CartItemListBean>)substitute.getIntent().getSerializableExtra("cartItemListBeans");
    substitute.orderFeeListBeans = (java.util.ArrayList<com.solneno.ui.bean.OrderFeeListBean>)substitute.getIntent().getSerializableExtra("orderFeeListBeans");
    substitute.couponCode = substitute.getIntent().getExtras() == null ? substitute.couponCode : substitute.getIntent().getExtras().getString("couponCode", substitute.couponCode);
    substitute.totalPriceAmount = substitute.getIntent().getExtras() == null ? substitute.totalPriceAmount : substitute.getIntent().getExtras().getString("totalPriceAmount", substitute.totalPriceAmount);
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter);
  }
}
