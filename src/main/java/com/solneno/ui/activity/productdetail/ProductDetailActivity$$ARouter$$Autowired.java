/*
 * Copies navigation extras from the launching Intent into a ProductDetailActivity's fields through
 * ARouter's ISyringe contract. Every field keeps its current value as the default when its extra
 * is absent, except operationInfo. Several extra keys differ from their field names.
 */
package com.solneno.ui.activity.productdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.ui.bean.OperationInfo;

public class ProductDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up anew on each inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductDetailActivity substitute = (ProductDetailActivity)target;
    // Intent's primitive getters return the given default when the Intent has no extras, so these
    // lines need no null guard.
    substitute.styleId = substitute.getIntent().getLongExtra("styleId", substitute.styleId);
    substitute.skuId = substitute.getIntent().getLongExtra("skuId", substitute.skuId);
    // The extra key is "pid" while the field is productId.
    substitute.productId = substitute.getIntent().getLongExtra("pid", substitute.productId);
    // Bundle-based String reads need the getExtras() null check. When extras are absent, the field
    // keeps its value.
    substitute.productUniqueName = substitute.getIntent().getExtras() == null ? substitute.productUniqueName : (substitute.getIntent().getExtras().getString("productUniqueName", substitute.productUniqueName));
    substitute.collectionId = substitute.getIntent().getExtras() == null ? substitute.collectionId : (substitute.getIntent().getExtras().getString("collectionId", substitute.collectionId));
    substitute.requestId = substitute.getIntent().getExtras() == null ? substitute.requestId : (substitute.getIntent().getExtras().getString("requestId", substitute.requestId));
    substitute.testId = substitute.getIntent().getIntExtra("testId", substitute.testId);
    substitute.listTitle = substitute.getIntent().getExtras() == null ? substitute.listTitle : (substitute.getIntent().getExtras().getString("listTitle", substitute.listTitle));
    substitute.listType = substitute.getIntent().getIntExtra("listType", substitute.listType);
    substitute.moduleTitle = substitute.getIntent().getIntExtra("moduleTitle", substitute.moduleTitle);
    substitute.moduleId = substitute.getIntent().getIntExtra("moduleId", substitute.moduleId);
    substitute.page = substitute.getIntent().getIntExtra("page", substitute.page);
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    // Passes no default, so a missing "operation_info_key" extra sets operationInfo to null even
    // if the field held a value.
    substitute.operationInfo = (OperationInfo) substitute.getIntent().getParcelableExtra("operation_info_key");
    // Stored under "push_back_to_main". "has_video" below likewise maps to hasVideo.
    substitute.backToMain = substitute.getIntent().getBooleanExtra("push_back_to_main", substitute.backToMain);
    substitute.businessTracking = substitute.getIntent().getExtras() == null ? substitute.businessTracking : (substitute.getIntent().getExtras().getString("businessTracking", substitute.businessTracking));
    substitute.bitmapUrl = substitute.getIntent().getExtras() == null ? substitute.bitmapUrl : (substitute.getIntent().getExtras().getString("bitmapUrl", substitute.bitmapUrl));
    substitute.hasVideo = substitute.getIntent().getBooleanExtra("has_video", substitute.hasVideo);
    substitute.notReport = substitute.getIntent().getExtras() == null ? substitute.notReport : (substitute.getIntent().getExtras().getString("notReport", substitute.notReport));
    substitute.needNewComer = substitute.getIntent().getBooleanExtra("needNewComer", substitute.needNewComer);
    substitute.isAppStartRouter = substitute.getIntent().getExtras() == null ? substitute.isAppStartRouter : (substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.isAppStartRouter));
  }
}
