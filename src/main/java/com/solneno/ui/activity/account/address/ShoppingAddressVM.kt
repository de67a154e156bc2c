/*
 * Loads the user's saved addresses and runs the delete and set-default actions on them.
 * loadAddresses shows the loading state, fetches the list and posts either the list or a
 * ResultException into the private CiderLiveData that screens read through addressResult.
 * removeAddress and setDefaultAddress show a toast on failure and, on success, call loadAddresses,
 * so observers receive a refreshed list instead of a per-action result.
 */
package com.solneno.ui.activity.account.address

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.ToastUtils

class ShoppingAddressVM() : BaseViewModel() {

    private val addressLiveData = CiderLiveData<List<AddressBean>>();
    val addressResult: LiveData<DataResult<List<AddressBean>>> = addressLiveData;
    fun loadAddresses() {
        showLoading();
        ApiRequests.getAddressList(true, lifecycleOwner, object : CiderObserver<List<AddressBean>>() {
            override fun onNext(list: List<AddressBean>) {
                // Any empty or error view is hidden before the new list is posted, and loading is
                // hidden after posting.
                hideEmptyAndErrorView();
                addressLiveData.postData(list);
                hideLoading();
            }

            public override fun onCustomError(re: ResultException) {
                hideLoading();
                addressLiveData.postError(re);
            }
        })
    }

    /**
     * id is handed to the API unchanged, even when null or empty.
     */
    fun removeAddress(id: String?) {
        showLoading();
        ApiRequests.removeAddress(id, lifecycleOwner, object : CiderObserver<String>() {
            public override fun onCustomError(re: ResultException) {
                hideLoading();
                ToastUtils.showShortToast(re.msg);
            }

            override fun onNext(string: String) {
                //删除的是本地选中的地址时将其清除
                val address = MMKVSettingHelper.getInstance().localUserSelectAddress;
                // The locally stored selection is cleared only when one exists, the removed id is
                // non-empty and the two ids are equal; TextUtils.isEmpty treats null as empty, so
                // a null id never clears it.
                if (address != null && !TextUtils.isEmpty(id) && TextUtils.equals(
                        id,
                        address.id
                    )
                ) {
                    MMKVSettingHelper.getInstance().clearLocalUserSelectAddress();
                }
                // loadAddresses shows the loading state again for the reload.
                hideLoading();
                loadAddresses();
            }
        })
    }

    fun setDefaultAddress(id: String?) {
        showLoading();
        ApiRequests.setDefaultAddress(id, lifecycleOwner, object : CiderObserver<Any>() {
            // Failures only show a toast; addressResult is not posted to, so the list on screen
            // stays as it was.
            public override fun onCustomError(re: ResultException) {
                hideLoading();
                ToastUtils.showShortToast(re.msg);
            }

            // On success the list is fetched again, so the rows are rebuilt from fresh data.
            override fun onNext(o: Any) {
                hideLoading();
                loadAddresses();
            }
        })
    }
}
