/*
 * Copies intent extras into PaySuccessActivity's routed fields when the router calls inject. Each
 * field's current value serves as the default, so a missing extra leaves that field unchanged.
 * statusBean differs: it is read as a Parcelable with no fallback.
 */
package com.solneno.ui.activity.order.pay

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.solneno.ui.bean.StatusBean
import router.RouterManager

class `PaySuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * The target must be a PaySuccessActivity. oid and isAppStartRouter are read only when the
     * intent carries extras.
     */
    override fun inject(target: Any?) {
        serializationService = RouterManager.getInstance().getService(
            SerializationService::class.java
        )
        val substitute = target as PaySuccessActivity?
        substitute!!.statusBean = substitute.getIntent().getParcelableExtra<StatusBean?>("pay_success_desc_key")
        substitute!!.showTaxInfoTips = substitute.getIntent()
            .getBooleanExtra("show_tax_info_tips_flag", substitute.showTaxInfoTips)
        substitute!!.oid = if ((substitute.getIntent().getExtras() == null)) substitute.oid else substitute.getIntent()
            .getExtras()!!.getString("oid", substitute.oid)
        substitute!!.isFromTaxFillInfo = substitute.getIntent().getBooleanExtra("isFromTaxFillInfo", substitute.isFromTaxFillInfo!!)
        substitute!!.isAppStartRouter = if ((substitute.getIntent()
                .getExtras() == null)
        ) substitute!!.isAppStartRouter else substitute.getIntent()
            .getExtras()!!
            .getString("isAppStartRouter", substitute!!.isAppStartRouter)
    }
}
