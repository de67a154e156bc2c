/*
 * Shows loading and asks SelectLocationInteractor for the address at the given coordinates. It
 * hides loading before relaying either outcome to SelectLocationView.
 */
package com.solneno.ui.activity.account.address

import com.solneno.base.BasePresenter
import com.solneno.ui.bean.kt.MapAddress

class SelectLocationPresenter(
    private val mView: SelectLocationView?, private val mInteractor: SelectLocationInteractor?
) : BasePresenter<SelectLocationView, SelectLocationInteractor>(
    mView, mInteractor
), SelectLocationInteractor.IMapAddress {

    fun getMapAddress(lng: String, lat: String) {
        mView?.showLoading()
        // The place id argument is always an empty string here; only lng and lat come from the
        // caller.
        mInteractor?.getMapAddress("", lng, lat, this)
    }

    override fun getMapAddressSuccess(bean: MapAddress) {
        mView?.hideLoading()
        mView?.getMapAddressSuccess(bean)
    }

    override fun getMapAddressFailed(msg: String) {
        mView?.hideLoading()
        mView?.getMapAddressFailed(msg)
    }
}
