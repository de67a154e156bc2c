/*
 * Shows the list page of pick-up points and turns row taps into selections shared with the rest of
 * the screen over EventBus. The activity pushes data in through showPickUpPoints, which rebuilds
 * the adapter seeded with the selected point's channelCode and pointId. Row taps and btnSelect
 * taps both go through selectPoint. That method refreshes the highlighted rows and posts the
 * selection, and selectedPosition, with -1 meaning nothing is chosen, decides what gets refreshed
 * and posted. The bottom tvSelect button posts EVENTTYPE0 with the current point.
 */
package com.solneno.ui.activity.order.pickuppoint

import adapterext.setOnDebouncedItemClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingFragment
import com.solneno.base.PickUpPointEventEnum
import com.solneno.databinding.FmPickUpPointListBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.PickUpPoint
import com.solneno.ui.bean.PickUpPointEvent
import cider.lib.utils.ViewExpandKt.preventFastClick as setOnDelayClickListener
import org.greenrobot.eventbus.EventBus

/**
 * countryCode is used here only for the tracking call in initView.
 */
class PickUpPointListFragment(val countryCode: String = "") : BaseBindingFragment<FmPickUpPointListBinding>() {
    private var selectedPoint: PickUpPoint? = null
    private var adapter: PickUpPointAdapter? = null
    private var pickUpPoints: List<PickUpPoint> = arrayListOf()
    private var selectedPosition = -1
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmPickUpPointListBinding {
        return FmPickUpPointListBinding.inflate(inflater, container, false)
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

    private fun initAdapter() {
        // A fresh adapter is created on every showPickUpPoints call, so its highlight state and
        // click listeners start from the point just passed in.
        adapter = PickUpPointAdapter(selectedPoint?.channelCode, selectedPoint?.pointId)
        binding.recyclerView.adapter = adapter
        adapter?.setOnDebouncedItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val point = adapter.getItem(position) as PickUpPoint?
            selectPoint(point, position, PickUpPointEventEnum.EVENTTYPE1)
        }
        // isButton is true here, so tapping btnSelect on a row that is already selected still
        // posts EVENTTYPE2, which makes the activity switch to the map page.
        adapter?.addOnItemChildClickListener(R.id.btnSelect) { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val point = adapter.getItem(position) as PickUpPoint?
            selectPoint(point, position, PickUpPointEventEnum.EVENTTYPE2, true)
        }
    }

    fun showPickUpPoints(pickUpPointList: List<PickUpPoint>, point: PickUpPoint?, position: Int) {
        pickUpPoints = pickUpPointList
        selectedPoint = point
        selectedPosition = position
        this.initAdapter()
        adapter?.submitList(pickUpPointList)
        // The list only scrolls to a real index. The bottom button looks enabled only when a point
        // is selected.
        if (position >= 0) {
            binding.recyclerView.scrollToPosition(position)
            updateSelectedBackground(true)
        } else {
            updateSelectedBackground(false)
        }
    }

    fun selectPoint(
        point: PickUpPoint?,
        position: Int,
        eventType: PickUpPointEventEnum,
        isButton: Boolean = false
    ) {
        point?.let {
            // Tapping the row that is already selected skips the highlight refresh.
            if (position != selectedPosition) {
                selectedPoint = it
                adapter?.keyword = it.channelCode
                adapter?.selectedPointId = selectedPoint?.pointId
                updateSelectedBackground(true)
                // For example, going from row 3 to row 5 rebinds only rows 3 and 5. With no
                // previous row (-1) there is no old row to name, so every row is refreshed.
                if (selectedPosition >= 0) {
                    adapter?.notifyItemChanged(selectedPosition)
                    adapter?.notifyItemChanged(position)
                } else {
                    adapter?.notifyItemRangeChanged(0, pickUpPoints.size)
                }
            }
            // The event is posted on a new row, or on the same row when the tap came from the
            // button.
            if (position != selectedPosition || isButton) {
                selectedPoint?.let { point ->
                    EventBus.getDefault().post(PickUpPointEvent(point, eventType))
                }
            }
            selectedPosition = position
        }
    }

    override fun initView() {
        // Taps are throttled to one per 500 ms. With no selection, the tap does nothing.
        binding.tvSelect.setOnDelayClickListener(500L) {
            selectedPoint?.let {
                EventBus.getDefault().post(PickUpPointEvent(it, PickUpPointEventEnum.EVENTTYPE0))
                AnalyticsTracker.getInstance().trackSizeView(countryCode)
            }
        }
    }

    /**
     * Only the background changes. The click handler itself checks selectedPoint.
     */
    fun updateSelectedBackground(data: Boolean) {
        if (data) {
            binding.tvSelect.setBackgroundResource(R.drawable.select_btn_bg)
        } else {
            binding.tvSelect.setBackgroundResource(R.drawable.grey_999_bg_shape)
        }
    }
}
