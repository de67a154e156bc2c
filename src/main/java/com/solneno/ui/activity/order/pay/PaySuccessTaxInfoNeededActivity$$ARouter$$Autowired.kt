/*
 * Fills the routed fields of PaySuccessTaxInfoNeededActivity from its launching intent when
 * ARouter calls inject with that activity; any other target type fails the cast. The two
 * parcelable extras are read straight into payDescStatus and payShowInfo. The two string fields
 * pass their current value as the getString default, so a missing extras bundle or a missing key
 * leaves them unchanged.
 */
package com.solneno.ui.activity.order.pay

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PaySuccessTaxInfoNeededActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PaySuccessTaxInfoNeededActivity
        substitute.payDescStatus = substitute.intent.getParcelableExtra("pay_success_desc_key")
        substitute.payShowInfo =
            substitute.intent.getParcelableExtra("pay_show_info_bean")
        substitute.appStartRouter =
            if (null == substitute.intent.extras) substitute.appStartRouter else substitute.intent.extras!!.getString(
                "isAppStartRouter",
                substitute.appStartRouter
            )
        substitute.taxCountryCode =
            if (null == substitute.intent.extras) substitute.taxCountryCode else substitute.intent.extras!!.getString(
                "tax_info_country_code",
                substitute.taxCountryCode
            )
    }
}
