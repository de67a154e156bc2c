/*
 * Fills SelectLocationActivity's @Autowired fields from its launching intent. Each extra is read
 * with the field's current value as the default, so missing extras leave the declared defaults
 * (0.0, 0.0, false, null) unchanged. inject has to run before onMapReady reads these fields for
 * the values to take effect.
 */
package com.solneno.ui.activity.account.address

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `SelectLocationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = RouterManager.getInstance().getService(SerializationService::class.java)
        val substitute = target as SelectLocationActivity
        substitute.defaultLatitude = substitute.getIntent().getDoubleExtra("default_latitude", substitute.defaultLatitude)
        substitute.defaultLongitude = substitute.getIntent().getDoubleExtra("default_longitude", substitute.defaultLongitude)
        substitute.selectAddress = substitute.getIntent().getBooleanExtra("select_address", substitute.selectAddress)
        // getExtras returns null when the intent has no extras; the elvis then keeps the existing
        // value.
        substitute.appStartRouter = substitute.getIntent().getExtras()?.getString("isAppStartRouter", substitute.appStartRouter)?:substitute.appStartRouter
    }
}
