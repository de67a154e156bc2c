/*
 * Loads pick-up points for a store and scope through ApiRequests.queryPickUpPoints, tied to the
 * view model's lifecycleOwner. A successful result is posted into pickUpPointData as data, and a
 * ResultException is posted as an error. Observers read both outcomes through pickUpPointResult.
 */
package com.solneno.ui.activity.order.pickuppoint

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PickUpPointBean

class PickUpPointVM : BaseViewModel() {
    private val pickUpPointData=CiderLiveData<PickUpPointBean>()
    /**
     * The same object exposed as read-only LiveData, so observers can read results but cannot post
     * them.
     */
    val pickUpPointResult:LiveData<DataResult<PickUpPointBean>> = pickUpPointData

    /**
     * The defaults "0" and "ALL" are used when the caller passes no store or scope.
     */
    fun loadPickUpPoints(storeId:String?="0",scope:String?="ALL"){
        ApiRequests.queryPickUpPoints (
                storeId,
                scope,
                this.lifecycleOwner,
                object : CiderObserver<PickUpPointBean>(){
                    override fun onNext(t: PickUpPointBean) {
                        pickUpPointData.postData(t)
                    }

                    override fun onCustomError(re: ResultException) {
                        pickUpPointData.postError(re)
                    }
                }
        )
    }
}
