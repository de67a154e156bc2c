/*
 * Requests the state-level address data for a country over the network, bound to the interactor's
 * lifecycleOwner. The result bean or the error message is handed to a GetStateDataResult listener.
 */
package com.solneno.ui.activity.productdetail

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PreOrderCountryListBean

class ShippingAddress2LevelInteractor :
    BaseInteractor<ShippingAddress2LevelView>() {

    fun getStateData(warehouseIds: String, countryId: Int, siteCountry: Boolean, listener: GetStateDataResult) {
        NetworkManagerKt.getCountryStateCityData(
            warehouseIds,
            2,
            countryId,
            siteCountry,
            lifecycleOwner,
            object : CiderObserver<PreOrderCountryListBean>() {
                // onNext forwards the whole bean, while onCustomError below passes on only the
                // exception's msg text.
                override fun onNext(bean: PreOrderCountryListBean) {
                    listener.getStateDataSuccess(bean)
                }

                override fun onCustomError(re: ResultException) {
                    listener.getStateDataFailed(re.msg)
                }
            })
    }

    interface GetStateDataResult {
        fun getStateDataFailed(msg: String)
        /**
         * The bean is declared nullable, yet onNext above always passes a non-null one.
         */
        fun getStateDataSuccess(bean: PreOrderCountryListBean?)
    }
}
