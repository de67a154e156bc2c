/*
 * Copies the launch intent's extras into a ShoppingAddressActivity before it uses them. showType
 * is read as an int, and addressId and the isAppStartRouter flag are read as strings; each keeps
 * the field's current value when the extra is absent.
 */
package com.solneno.ui.activity.account.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterManager;

public class ShoppingAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.getInstance().getService(SerializationService.class);
    ShoppingAddressActivity substitute = (ShoppingAddressActivity)target;
    substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
    // Strings are read through the extras bundle, so a missing bundle or a missing key leaves the
    // field unchanged.
    substitute.addressId = substitute.getIntent().getExtras() == null ? substitute.addressId : substitute.getIntent().getExtras().getString("addressId", substitute.addressId);
    substitute.appStartRouter = substitute.getIntent().getExtras() == null ? substitute.appStartRouter : substitute.getIntent().getExtras().getString("isAppStartRouter", substitute.appStartRouter);
  }
}
