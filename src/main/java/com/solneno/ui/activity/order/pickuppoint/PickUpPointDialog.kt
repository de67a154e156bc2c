/*
 * Shows one pick-up point in a dimmed bottom dialog: its name, an optional address, its distance
 * and a list of opening times. The close button dismisses the dialog and passes null to the
 * listener. The select button dismisses it and passes the current point. update swaps in another
 * point and refills the same views without creating a new dialog.
 */
package com.solneno.ui.activity.order.pickuppoint

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import cider.lib.utils.ViewExpandKt.preventFastClick
import com.solneno.databinding.DialogPickUpPointBinding
import com.solneno.ui.bean.PickUpPoint
import com.solneno.widget.dialog.base.BaseBindDialog

class PickUpPointDialog(
    var mContext: Context,
    var mSelectPickUpPoint: PickUpPoint,
    var listener: ((PickUpPoint?) -> Unit)? = null,
) : BaseBindDialog<DialogPickUpPointBinding>(mContext) {

    private var mAdapter: OpeningTimeAdapter? = null

    init {
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0.1f)
            .setWindowSize(LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT))
            .setCanceledOnTouch(true)
            .setBlockBackKey(true)
        // The adapter must be attached before init(), because init submits the opening times
        // through mAdapter.
        mAdapter = OpeningTimeAdapter()
        binding.rvOpeningTime.adapter = mAdapter
        init()
        binding.ivCloseDialog.preventFastClick(500L) {
            dismiss()
            listener?.invoke(null)
        }
        binding.tvSelect.preventFastClick(500L) {
            dismiss()
            listener?.invoke(mSelectPickUpPoint)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): DialogPickUpPointBinding {
        return DialogPickUpPointBinding.inflate(inflater)
    }

    private fun init() {
        // Can run more than once, through update, so each field is overwritten and the address
        // block's visibility is set on both branches.
        mSelectPickUpPoint.also {
            binding.tvTitle.text = it.pointName
            if (it.pointAddress != null) {
                // The address reads as "address1 address2, zipcode, city", and the whole block is
                // hidden when there is no address.
                binding.tvLocation.text = "${it.pointAddress!!.address1} ${it.pointAddress!!.address2}, ${it.pointAddress!!.zipcode}, ${it.pointAddress!!.city}"
                binding.clLocation.visibility = View.VISIBLE
            } else {
                binding.clLocation.visibility = View.GONE
            }
            binding.tvDistance.text = "${it.distanceKm} km"
            binding.tvOpeningTimeTitle.text = it.openingTimeTitle
            mAdapter?.submitList(it.convertTimePeriods)
        }
    }

    /**
     * Later select clicks report this new point, since the click handler reads mSelectPickUpPoint
     * when it fires.
     */
    fun update(selectPickUpPoint: PickUpPoint) {
        mSelectPickUpPoint = selectPickUpPoint
        init()
    }

}
