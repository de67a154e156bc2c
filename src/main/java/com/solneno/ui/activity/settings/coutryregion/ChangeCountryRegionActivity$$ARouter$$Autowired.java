/*
 * When ARouter injects ChangeCountryRegionActivity, this class copies the launching intent's
 * "isAppStartRouter" string extra into its appStartRouter field.
 */
package com.solneno.ui.activity.settings.coutryregion;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChangeCountryRegionActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChangeCountryRegionActivity substitute = (ChangeCountryRegionActivity)target;
        // If there are no extras, or the key is missing, the field keeps its current value because
        // that value is the getString default.
        substitute.appStartRouter = substitute.getIntent().getExtras() == null ? substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
    }
}
