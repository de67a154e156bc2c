/*
 * Copies ProductVideoActivity's intent extras into its Autowired fields when ARouter calls inject,
 * and initView reads them afterwards. Parcelable fields are overwritten and become null when their
 * extra is absent, while the two string fields keep their current values if there are no extras or
 * the key is missing.
 */
package com.solneno.ui.activity.main.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import router.RouterManager

class `ProductVideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService?=null
    override fun inject(`object`: Any) {
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java)
        // The cast throws if inject receives any object other than a ProductVideoActivity.
        val substitute = `object` as ProductVideoActivity
        substitute.cardValue = substitute.intent.getParcelableExtra<ProductListBean.CardValueBean>("card_value")
        substitute.operationInfo = substitute.intent.getParcelableExtra<OperationInfo>("operation_info_key")
        substitute.businessTracking = (if (substitute.intent.extras == null) substitute.businessTracking else substitute.intent.extras!!.getString("businessTracking",
            substitute.businessTracking))
        substitute.isAppStartRouter = (if (substitute.intent.extras == null) substitute.isAppStartRouter else substitute.intent.extras!!.getString("isAppStartRouter",
            substitute.isAppStartRouter))
    }
}
