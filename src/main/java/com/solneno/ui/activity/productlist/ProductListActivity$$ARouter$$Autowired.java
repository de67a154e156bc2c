/*
 * Copies the routing extras of the Intent that started a ProductListActivity into that activity's
 * annotated fields. The activity's onCreate reads these fields, so they must be filled before it
 * uses them. inject only ever writes fields. A string extra is read only when the Intent has an
 * extras bundle, and the field's current value is the fallback. The two map fields arrive as JSON
 * strings and are parsed through SerializationService. Without that service they are left as they
 * were and an error is logged.
 */
package com.solneno.ui.activity.productlist;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.solneno.ui.bean.OperationInfo;

import router.RouterManager;

import java.util.Map;

public class ProductListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, so each call can succeed or fail on its
    // own.
    serializationService = RouterManager.getInstance().getService(SerializationService.class);
    ProductListActivity substitute = (ProductListActivity)target;
    // parseObject turns the "filterIdMap" string into a Map<String, String> by using the generic
    // type captured by the anonymous TypeWrapper subclass.
    if (null != serializationService) {
      substitute.filterIdMap = serializationService.parseObject(substitute.getIntent().getStringExtra("filterIdMap"), new TypeWrapper<Map<String, String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'map' in class 'ProductListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // getExtras() can be null when the Intent carries no extras at all. In that case the field
    // keeps its declared default, for example "" for sourceType.
    substitute.sourceType = substitute.getIntent().getExtras() == null ? substitute.sourceType : substitute.getIntent().getExtras().getString("source_type", substitute.sourceType);
    if (null != serializationService) {
      substitute.sourceScm = serializationService.parseObject(substitute.getIntent().getStringExtra("source_scm"), new TypeWrapper<Map<String, String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'sourceScm' in class 'ProductListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.pageTitle = substitute.getIntent().getExtras() == null ? substitute.pageTitle : substitute.getIntent().getExtras().getString("pageTitle", substitute.pageTitle);
    substitute.searchType = substitute.getIntent().getExtras() == null ? substitute.searchType : substitute.getIntent().getExtras().getString("searchType", substitute.searchType);
    // Primitive extras use the field's current value as the default, so a missing boolean, int or
    // long leaves the field unchanged.
    substitute.isSearch = substitute.getIntent().getBooleanExtra("isSearch", substitute.isSearch);
    // Unlike the other fields, this one has no fallback. A missing parcelable sets operationInfo
    // to null, and onCreate then replaces it with a new OperationInfo.
    substitute.operationInfo = (OperationInfo) substitute.getIntent().getParcelableExtra("operation_info_key");
    substitute.pushBackToMain = substitute.getIntent().getBooleanExtra("push_back_to_main", substitute.pushBackToMain);
    substitute.paramsJumpUrl = substitute.getIntent().getBooleanExtra("params_jump_url", substitute.paramsJumpUrl);
    substitute.keyWordIndex = substitute.getIntent().getIntExtra("key_word_index", substitute.keyWordIndex);
    substitute.activityId = substitute.getIntent().getExtras() == null ? substitute.activityId : substitute.getIntent().getExtras().getString("activity_id", substitute.activityId);
    substitute.businessTracking = substitute.getIntent().getExtras() == null ? substitute.businessTracking : substitute.getIntent().getExtras().getString("businessTracking", substitute.businessTracking);
    substitute.businessTrackingP0 = substitute.getIntent().getExtras() == null ? substitute.businessTrackingP0 : substitute.getIntent().getExtras().getString("businessTrackingP0", substitute.businessTrackingP0);
    substitute.appStartRouter = substitute.getIntent().getExtras() == null ? substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
    substitute.isRecentlyViewed = substitute.getIntent().getBooleanExtra("isRecentlyViewed", substitute.isRecentlyViewed);
    substitute.needNewComer = substitute.getIntent().getBooleanExtra("needNewComer", substitute.needNewComer);
    substitute.isFromDropClick = substitute.getIntent().getBooleanExtra("isFromDropClick", substitute.isFromDropClick);
    substitute.pid = substitute.getIntent().getLongExtra("pid", substitute.pid);
    substitute.dropId = substitute.getIntent().getExtras() == null ? substitute.dropId : substitute.getIntent().getExtras().getString("dropId", substitute.dropId);
    substitute.needFeedRecommend = substitute.getIntent().getBooleanExtra("need_feed_recommend", substitute.needFeedRecommend);
  }
}
