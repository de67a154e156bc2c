/*
 * Loads the user's coupons with two getCouponList requests, one for the available and restricted
 * groups and one for the used and expired groups, and sorts each response into its own bucket.
 * refresh sets a loading flag for each request, and each response or error clears its own flag and
 * calls buildDisplayList, which waits until both flags are clear. It then builds displayList from
 * titled sections and a footer, or posts an empty-state code instead. appendUsedAndExpired later
 * swaps the footer for the used and expired sections, and listReadyData tells the fragment to
 * redraw from displayList.
 */
package com.solneno.ui.activity.account.promos

import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.ui.bean.CouponNewListBean.CouponListsBean

class CouponListVM : BaseViewModel() {

    /**
     * Sent as the first getCouponList argument; restrictedType plays the same role for the second
     * request.
     */
    private var availableType: Int = 0
    /**
     * Both are set by refresh and each is cleared by its own request's success or error, which
     * makes buildDisplayList wait for whichever response arrives last.
     */
    private var availableLoading = false
    private var restrictedLoading = false
    var redeemCount = 0
        private set
    private val scene: String = "USER_CENTER"
    private val restrictedType: Int = 2

    /**
     * Filled only from responses; displayList is rebuilt from these buckets, so a request that
     * fails keeps the buckets from the previous load.
     */
    private val availableList = ArrayList<CouponListsBean>()
    private val restrictedList = ArrayList<CouponListsBean>()
    private val usedList = ArrayList<CouponListsBean>()
    private val expiredList = ArrayList<CouponListsBean>()

    /**
     * Shared with the fragment's adapter and only ever cleared and appended to, never reassigned.
     */
    var displayList = ArrayList<CouponListsBean>()
        private set

    private val listReadyLive = CiderLiveData<Boolean>()
    val listReadyData: LiveData<DataResult<Boolean>> = listReadyLive

    private val emptyStateLive = CiderLiveData<Int>()
    val emptyStateData: LiveData<DataResult<Int>> = emptyStateLive

    private val redeemCountLive = CiderLiveData<Int>()
    val redeemCountData: LiveData<DataResult<Int>> = redeemCountLive


    private fun fetchAvailableCoupons() {
        ApiRequests.instance.getCouponList(
            availableType,
            "0",
            scene,
            "0",
            lifecycleOwner,
            object : CiderObserver<CouponNewListBean>() {
                override fun onNext(couponNewListBean: CouponNewListBean) {
                    availableLoading = false
                    redeemCount = couponNewListBean.redeemCouponNumber
                    if (redeemCount > 0) {
                        redeemCountLive.postData(redeemCount)
                    }
                    // When couponList is null, the buckets from the previous load are kept rather
                    // than cleared.
                    couponNewListBean.couponList?.also {
                        availableList.clear()
                        restrictedList.clear()
                        for (item in it) {
                            // couponGroupFlag 1 marks an available coupon and 2 a restricted one;
                            // both become coupon rows (itemType 1), and any other flag is dropped.
                            when (item.couponGroupFlag) {
                                1 -> {
                                    item.itemType = 1
                                    availableList.add(item)
                                }

                                2 -> {
                                    item.itemType = 1
                                    restrictedList.add(item)
                                }

                                else -> {

                                }
                            }
                        }
                    }

                    buildDisplayList()
                }

                // The flag is still cleared on error, so the other request's result can be shown
                // instead of leaving the loading state up.
                override fun onCustomError(re: ResultException) {
                    availableLoading = false
                    buildDisplayList()
                }


            }
        )
    }

    private fun fetchRestrictedCoupons() {

        ApiRequests.instance.getCouponList(
            restrictedType,
            "0",
            scene,
            "0",
            lifecycleOwner,
            object : CiderObserver<CouponNewListBean>() {
                override fun onNext(couponNewListBean: CouponNewListBean) {
                    restrictedLoading = false
                    couponNewListBean.couponList?.also {
                        usedList.clear()
                        expiredList.clear()
                        for (item in it) {
                            // Flag 3 marks used and 4 marks expired coupons, both shown as
                            // itemType 3 rows; other flags are dropped.
                            when (item.couponGroupFlag) {
                                3 -> {
                                    item.itemType = 3
                                    usedList.add(item)
                                }

                                4 -> {
                                    item.itemType = 3
                                    expiredList.add(item)
                                }

                                else -> {

                                }
                            }
                        }
                    }
                    buildDisplayList()
                }

                override fun onCustomError(re: ResultException) {
                    restrictedLoading = false
                    buildDisplayList()
                }


            }
        )
    }

    private fun buildDisplayList() {
        // For example, if the available response arrives first, restrictedLoading is still true
        // and this returns; the restricted response then finds both flags false and builds the
        // list.
        if (availableLoading || restrictedLoading) return
        hideLoading()
        displayList.clear()
        // With no available or restricted coupons nothing is shown, and the fragment gets only an
        // empty-state code, not a list-ready signal.
        if (availableList.isEmpty() && restrictedList.isEmpty()) {
            // 1: no coupons at all; 2: only used or expired coupons exist
            if (usedList.isEmpty() && expiredList.isEmpty()) {
                emptyStateLive.postData(1)
            } else {
                emptyStateLive.postData(2)
            }
            return
        }
        // Each section is a header row (itemType 0) carrying its title and item count, followed by
        // its coupons; 2 available coupons give a header with number 2 and then 2 rows.
        if (availableList.isNotEmpty()) {
            val itemTitle = CouponListsBean()
            itemTitle.itemType = 0
            itemTitle.title = TranslationManager.getTranslationOrResource(
                "promos.title.available", R.string.promos_title_available
            )
            itemTitle.number = availableList.size
            displayList.add(itemTitle)
            displayList.addAll(availableList)

        }
        if (restrictedList.isNotEmpty()) {
            val itemTitle = CouponListsBean()
            itemTitle.itemType = 0
            itemTitle.title = TranslationManager.getTranslationOrResource(
                "promos.title.restricted", R.string.promos_title_restricted
            )
            itemTitle.number = restrictedList.size
            displayList.add(itemTitle)
            displayList.addAll(restrictedList)
        }
        // A single footer row (itemType 2) with no title stands in for all used and expired
        // coupons until the user asks for them.
        if (usedList.isNotEmpty() || expiredList.isNotEmpty()) {
            val itemTitle = CouponListsBean()
            itemTitle.itemType = 2
            displayList.add(itemTitle)
        }
        listReadyLive.postData(true)
    }

    /**
     * Both flags are raised before either request starts, so a fast first response cannot build a
     * list early.
     */
    fun refresh() {
        showLoading()
        availableLoading = true
        restrictedLoading = true
        fetchAvailableCoupons()
        fetchRestrictedCoupons()
    }

    /**
     * For example, [available header, A1, A2, footer] with one used coupon becomes [available
     * header, A1, A2, used header (number 1), U1]; on an empty list, removeLastOrNull removes
     * nothing.
     */
    fun appendUsedAndExpired() {
        // drop the trailing "show used and expired" footer item
        displayList.removeLastOrNull()
        if (usedList.isNotEmpty()) {
            val itemTitle = CouponListsBean()
            itemTitle.itemType = 0
            itemTitle.title = TranslationManager.getTranslationOrResource(
                "promos.title.used", R.string.promos_title_used
            )
            itemTitle.number = usedList.size
            displayList.add(itemTitle)
            displayList.addAll(usedList)

        }
        if (expiredList.isNotEmpty()) {
            val itemTitle = CouponListsBean()
            itemTitle.itemType = 0
            itemTitle.title = TranslationManager.getTranslationOrResource(
                "promos.title.expired", R.string.promos_title_expired
            )
            itemTitle.number = expiredList.size
            displayList.add(itemTitle)
            displayList.addAll(expiredList)
        }
        listReadyLive.postData(true)
    }
}
