/*
 * Copies the launching Intent's extras into the matching fields of AddShoppingAddressActivity. For
 * most keys the field's current value is the fallback when the key is absent, so defaults set in
 * the activity survive. The object passed to inject is cast to that activity without a check.
 */
package com.solneno.ui.activity.account.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddShoppingAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddShoppingAddressActivity substitute = (AddShoppingAddressActivity)target;
    substitute.addressType = substitute.getIntent().getIntExtra("addressType", substitute.addressType);
    // String extras are read through getExtras(), which is null when the intent carries no extras,
    // hence the null check before getString.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("oid", substitute.orderId);
    // No fallback here: a missing key leaves addressBean null.
    substitute.addressBean = substitute.getIntent().getParcelableExtra("addressData");
    substitute.updateFromOrderDetail = substitute.getIntent().getBooleanExtra("update_address_from_od", substitute.updateFromOrderDetail);
    substitute.updateFromPaySuccess = substitute.getIntent().getBooleanExtra("update_address_from_ps", substitute.updateFromPaySuccess);
    substitute.updateFromBillingAddress = substitute.getIntent().getBooleanExtra("update_address_from_billing_address", substitute.updateFromBillingAddress);
    substitute.updateFromAddressList = substitute.getIntent().getBooleanExtra("update_address_from_address_list", substitute.updateFromAddressList);
    substitute.appStartRouter = substitute.getIntent().getExtras() == null ? substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
  }
}
