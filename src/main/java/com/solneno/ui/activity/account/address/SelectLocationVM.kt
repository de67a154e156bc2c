/*
 * Looks up a map address for a longitude and latitude pair and publishes the outcome.
 * requestAddress shows the loading state, calls getMapAddress tied to lifecycleOwner, and on
 * success or error hides loading and posts either the MapAddress or the ResultException for
 * observers of addressResult.
 */
package com.solneno.ui.activity.account.address

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.MapAddress

class SelectLocationVM : BaseViewModel() {
    /**
     * Kept private so only this view model posts into it; screens observe the read-only
     * addressResult.
     */
    private val addressLiveData = CiderLiveData<MapAddress>();
    val addressResult: LiveData<DataResult<MapAddress>> = addressLiveData;

    fun requestAddress(lng: String, lat: String) {
        showLoading();
        // Longitude is passed before latitude, the same order as this method's parameters.
        ApiRequests.getMapAddress("", lng, lat, lifecycleOwner, object : CiderObserver<MapAddress>() {
            override fun onNext(t: MapAddress) {
                hideLoading();
                addressLiveData.postData(t)
            }

            public override fun onCustomError(re: ResultException) {
                hideLoading();
                addressLiveData.postError(re);
            }

        });

    }
}
