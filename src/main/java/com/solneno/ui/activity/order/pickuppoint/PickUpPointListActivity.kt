/*
 * Shows the pick-up points for one address on two pager pages, a list page and a map page, and
 * keeps the chosen point in step between them. Loading goes through the view model, and the result
 * arrives in startObserver. A successful result is given per-point opening-time rows, matched by
 * pointId against the point passed in, and then handed to both fragments. After that, the
 * fragments and this screen coordinate only through PickUpPointEvent posts on EventBus: list
 * selections move the map, a button selection also switches to the map page, and an EVENTTYPE0
 * event closes the screen.
 */
package com.solneno.ui.activity.order.pickuppoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.PickUpPointEventEnum
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.ActivityPickUpPointListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.activity.main.FragmentsAdapter
import com.solneno.ui.bean.OpeningTimeItem
import com.solneno.ui.bean.PickUpPoint
import com.solneno.ui.bean.PickUpPointEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/cider/pick_up_point")
class PickUpPointListActivity : BaseVMActivity<PickUpPointVM, ActivityPickUpPointListBinding>() {
    /**
     * The incoming selection. It is cleared in startObserver when its pointId is not found in the
     * loaded list.
     */
    @JvmField
    @Autowired(name = "selete_pick_up_point")
    var selectedPickUpPoint: PickUpPoint? = null

    /**
     * Sent to the view model unchanged as the key for loading points.
     */
    @JvmField
    @Autowired(name = "address_id")
    var addressId = "0"
    /**
     * Passed to both fragments when they are built.
     */
    @JvmField
    @Autowired(name = "selete_country_code")
    var selectCountryCode = ""
    private var pagerAdapter: FragmentsAdapter? = null
    private var listFragment: PickUpPointListFragment? = null
    private var mapFragment: PickUpPointMapFragment? = null
    override fun initBinding(layoutInflater: LayoutInflater): ActivityPickUpPointListBinding {
        return ActivityPickUpPointListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarTitle("static.common.pickupPoint", R.string.static_common_pickupPoint)
        setTopRightView(false, false)
        // The pager must be set up before loadData, because the observer pushes results into
        // listFragment and mapFragment and skips them while they are null.
        setupViewPager()
        loadData()
    }

    private fun setupViewPager() {
        // Swiping is off, so the page changes only through the tab bar binding or in code, as
        // pickUpPointEvent does.
        binding.viewPager.isUserInputEnabled = false
        binding.tabLayout.completeEqually = true
        binding.tabLayout.bindViewPager(binding.viewPager)
        binding.tabLayout.setTabList(
            arrayListOf(
                TranslationManager.getTranslationOrResource("static.common.list", R.string.static_common_list),
                TranslationManager.getTranslationOrResource("static.common.map", R.string.static_common_map)
            )
        )
        listFragment = PickUpPointListFragment(selectCountryCode)
        mapFragment = PickUpPointMapFragment(selectCountryCode)
        // The non-null assertions hold because both fragments were assigned on the two lines
        // above.
        pagerAdapter = FragmentsAdapter(this, arrayListOf(listFragment!!, mapFragment!!))
        binding.viewPager.adapter = pagerAdapter
        // With a limit of 2, both pages stay created, so each fragment's showPickUpPoints and
        // selectPoint can touch its views even when that page is not on screen.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.currentItem = 0
    }

    /**
     * Also used by the retry button. Each call shows the loader again, and the observer hides it.
     */
    private fun loadData() {
        showLoading()
        viewModel.loadPickUpPoints(addressId)
    }

    /**
     * Runs on the main thread whatever thread posted the event. A null event or an unhandled type,
     * including EVENTTYPE3 posted below, falls into the empty branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pickUpPointEvent(event: PickUpPointEvent?) {
        when (event?.eventType) {
            PickUpPointEventEnum.EVENTTYPE0 -> finish()
            PickUpPointEventEnum.EVENTTYPE1 -> mapFragment?.selectPoint(event.pickUpPoint, false)
            PickUpPointEventEnum.EVENTTYPE2 -> {
                mapFragment?.selectPoint(event.pickUpPoint, true)
                // Page index 1 is the map fragment, the second entry given to the adapter.
                binding.viewPager.currentItem = 1
            }

            else -> {}
        }
    }

    override fun startObserver() {
        viewModel.pickUpPointResult.observe(this) { data ->
            hideLoading()
            when (data.status) {
                DataStatus.SUCCESS -> {
                    val bean = data.data
                    val pickupPoints = bean?.pickupPoints
                    if (!pickupPoints.isNullOrEmpty()) {
                        hideEmptyAndErrorView()
                        var selectedPosition = -1
                        // Each point gets its display rows, and the index of the incoming
                        // selection is found in the same pass.
                        pickupPoints.forEachIndexed { index, point ->
                            // One row per time period; only the first row of a day is flagged
                            val songOpenTimeList = ArrayList<OpeningTimeItem>()
                            // For example, a day with two time periods gives two rows, flagged
                            // true and then false. A day with null timePeriods adds no rows.
                            point.openingTimes?.forEach { time ->
                                time.timePeriods?.forEachIndexed { i, content ->
                                    songOpenTimeList.add(
                                        OpeningTimeItem(
                                            time.day,
                                            content,
                                            i == 0
                                        )
                                    )
                                }
                            }
                            point.convertTimePeriods = songOpenTimeList
                            // A null or blank incoming pointId never matches, even against a point
                            // whose pointId is also blank. If the list holds duplicate ids, the
                            // last match wins.
                            if (!selectedPickUpPoint?.pointId.isNullOrBlank() && selectedPickUpPoint?.pointId == point.pointId) {
                                selectedPosition = index
                            }
                        }
                        // A value of -1 means the incoming point was not in this list. The
                        // selection is dropped and an EVENTTYPE3 event with a null point is
                        // posted.
                        if (selectedPosition < 0) {
                            selectedPickUpPoint = null
                            EventBus.getDefault()
                                .post(PickUpPointEvent(null, PickUpPointEventEnum.EVENTTYPE3))
                        }
                        // Only the list fragment takes the index, so it can scroll to the row and
                        // tell a first selection from a change.
                        listFragment?.showPickUpPoints(pickupPoints, selectedPickUpPoint, selectedPosition)
                        mapFragment?.showPickUpPoints(pickupPoints, selectedPickUpPoint)
                    } else {
                        showTitleEmpty(
                            TranslationManager.getTranslationOrResource(
                                "exception.type.noData", R.string.exception_type_noData
                            ),
                            TranslationManager.getTranslationOrResource(
                                "static.common.back", R.string.static_common_back
                            ), ::onBackClick
                        )
                    }
                }

                else -> {
                    // Every non-SUCCESS status ends up here. The retry button calls loadData
                    // again.
                    showErrorView(::onRetryClick)
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRetryClick(view: View) {
        loadData()
    }
}
