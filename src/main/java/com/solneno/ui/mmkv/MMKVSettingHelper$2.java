/*
 * Subclasses Gson's TypeToken so the DomainListBean generic type survives at runtime.
 */
package com.solneno.ui.mmkv;

import com.solneno.ui.bean.OfflinePackageConfigBean;
import com.google.gson.reflect.TypeToken;

class MMKVSettingHelper$2 extends TypeToken<OfflinePackageConfigBean.DomainListBean> {
}
