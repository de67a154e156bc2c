/*
 * Fills PostProductListActivity's routed fields from its launch intent: the product list from the
 * serializable extra "product/list" and the post id from the long extra "id".
 */
package com.solneno.ui.activity.main.fragment.post

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.solneno.ui.bean.kt.PostProduct
import router.RouterManager

public class `PostProductListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  @Override
  public override fun inject(target: Any) {
    serializationService = RouterManager.getInstance().getService(SerializationService::class.java)
    val substitute: PostProductListActivity = target as PostProductListActivity
    substitute.productList = substitute.getIntent().getSerializableExtra("product/list") as ArrayList<PostProduct>
    // A missing id extra leaves the field's current value, which is 0 by default.
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id)
  }
}
