/*
 * Fetches a map address for a place id and coordinates through NetworkManagerKt, bound to the
 * interactor's lifecycleOwner, and reports the outcome to an IMapAddress listener.
 */
package com.solneno.ui.activity.account.address

import androidx.lifecycle.LifecycleOwner
import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.MapAddress

class SelectLocationInteractor : BaseInteractor<SelectLocationView>() {


    interface IMapAddress {
        fun getMapAddressSuccess(bean: MapAddress)

        fun getMapAddressFailed(msg: String)
    }

    fun getMapAddress(placeId: String, lng: String, lat: String, listener: IMapAddress) {
        val owner: LifecycleOwner = lifecycleOwner
        NetworkManagerKt
            .getMapAddress(placeId, lng, lat, owner, object : CiderObserver<MapAddress>() {
                override fun onNext(bean: MapAddress) {
                    listener.getMapAddressSuccess(bean)
                }

                override fun onCustomError(re: ResultException) {
                    // Only the error message text reaches the listener; the ResultException itself
                    // is not passed on.
                    listener.getMapAddressFailed(re.msg)
                }

            })
    }
}
