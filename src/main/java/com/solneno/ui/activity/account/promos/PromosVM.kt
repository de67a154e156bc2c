package com.solneno.ui.activity.account.promos

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.BenefitItem
import com.solneno.ui.bean.kt.UserBenefit
import kotlin.collections.removeLastOrNull

/**
 * ViewModel for the promos screen.
 *
 * Runs two benefit-list fetches ([primaryScope] and [expiredScope]) and builds [displayItems]
 * from the results as the responses arrive.
 */
class PromosVM : BaseViewModel() {

    /** Scope passed to the first benefit-list request. */
    private var primaryScope: Int = 0

    /** API source key identifying this feature's entry point. */
    private val sourceKey: String = "USER_CENTER"

    /** Scope passed to the second benefit-list request. */
    private val expiredScope: Int = 2

    /** Whether the primary-scope benefit fetch is still in flight. */
    private var primaryLoading: Boolean = false

    /** Whether the secondary-scope benefit fetch is still in flight. */
    private var secondaryLoading: Boolean = false

    /** Adapter-ready list; cleared and rebuilt by [buildDisplayItems]. */
    var displayItems: ArrayList<BenefitItem> = ArrayList<BenefitItem>()
        private set

    /** Raw benefit items from the [primaryScope] API response. */
    private var primaryBenefits: ArrayList<BenefitItem> = ArrayList<BenefitItem>()

    /** Raw benefit items from the [expiredScope] API response. */
    private var secondaryBenefits: ArrayList<BenefitItem> = ArrayList<BenefitItem>()

    /** Subset of [primaryBenefits] that are still available for use. */
    private var availableItems: ArrayList<BenefitItem> = ArrayList<BenefitItem>()

    /** Subset of [primaryBenefits] whose status is restricted / non-usable. */
    private var restrictedItems: ArrayList<BenefitItem> = ArrayList<BenefitItem>()

    /** Subset of [secondaryBenefits] that were previously used (coupon group == 3 treated as used). */
    private var usedItems: ArrayList<BenefitItem> = ArrayList<BenefitItem>()

    /** Subset of [secondaryBenefits] that have expired. */
    private var expiredItems: ArrayList<BenefitItem> = ArrayList<BenefitItem>()

    private val _contentReizeLiveData: CiderLiveData<Boolean> = CiderLiveData<Boolean>()

    /** Fired when [displayItems] is rebuilt and ready for rendering. */
    var contentReizeLiveData: LiveData<DataResult<Boolean>> = _contentReizeLiveData
        private set

    private val _contentEmptyLiveData: CiderLiveData<Int> = CiderLiveData<Int>()

    /** Fired with 1 when neither list has data, or 2 when only the secondary list has data. */
    var contentEmptyLiveData: LiveData<DataResult<Int>> = _contentEmptyLiveData
        private set

    /**
     * Groups [primaryBenefits] into available / restricted sections of [displayItems] and fires
     * [contentReizeLiveData]. Does nothing while either fetch is still in flight.
     */
    fun buildDisplayItems() {
        // Returns while either request is pending, so the list is built once both results are in
        // place.
        if (primaryLoading || secondaryLoading) {
            return
        }

        // The loading indicator is hidden after both responses.
        hideLoading()

        // displayItems is rebuilt from scratch on every call, but the grouping lists are not
        // cleared here, so their contains checks stop a repeated call from adding the same item
        // twice.
        displayItems.clear()
        // Empty states: 1 when neither list has data, 2 when only the secondary list has data.
        if (primaryBenefits.isEmpty()) {
            if (secondaryBenefits.isEmpty()) {
                _contentEmptyLiveData.postData(1)
            } else {
                _contentEmptyLiveData.postData(2)
            }
            return
        }

        var i = primaryBenefits.iterator()
        while (i.hasNext()) {
            val it = i.next()
            // Benefit types other than these three are left out of every section.
            when (it.benefitType) {
                "COUPON" -> {
                    val flag = it.couponGroupFlag
                    // Only a coupon flag of exactly 1 counts as available; null or any other value
                    // goes to restricted. Both branches use itemType 1.
                    if (flag == null || flag != 1) {
                        it.itemType = 1
                        if (!restrictedItems.contains(it)) {
                            restrictedItems.add(it)
                        }
                    } else {
                        it.itemType = 1
                        if (!availableItems.contains(it)) {
                            availableItems.add(it)
                        }
                    }
                }

                "STORE_CREDIT" -> {
                    // Status must equal "AVAILABLE" exactly; null or any other status goes to
                    // restricted.
                    if (it.giftCardStatus == "AVAILABLE") {
                        it.itemType = 3
                        if (!availableItems.contains(it)) {
                            availableItems.add(it)
                        }
                    } else {
                        it.itemType = 3
                        if (!restrictedItems.contains(it)) {
                            restrictedItems.add(it)
                        }
                    }
                }

                "GIFT_CARD" -> {
                    if (it.giftCardStatus == "AVAILABLE") {
                        it.itemType = 5
                        if (!availableItems.contains(it)) {
                            availableItems.add(it)
                        }
                    } else {
                        it.itemType = 5
                        if (!restrictedItems.contains(it)) {
                            restrictedItems.add(it)
                        }
                    }
                }
            }
        }

        // Each section is a header row (itemType 0) carrying its count, followed by its items.
        // With 3 available, 2 restricted and some secondary data, the rows are header(3), 3 items,
        // header(2), 2 items and the itemType 7 row, for 8 rows in all.
        if (!availableItems.isEmpty()) {
            val item = BenefitItem()
            item.itemType = 0
            item.title = TranslationManager.getTranslationOrResource("promos.title.available", 2131953400)
            item.number = availableItems.size
            displayItems.add(item)
            i = availableItems.iterator()
            while (i.hasNext()) {
                val it = i.next()
                if (!displayItems.contains(it)) {
                    displayItems.add(it)
                }
            }
        }

        if (!restrictedItems.isEmpty()) {
            val item = BenefitItem()
            item.itemType = 0
            item.title = TranslationManager.getTranslationOrResource("promos.title.restricted", 2131953201)
            item.number = restrictedItems.size
            displayItems.add(item)
            i = restrictedItems.iterator()
            while (i.hasNext()) {
                val it = i.next()
                if (!displayItems.contains(it)) {
                    displayItems.add(it)
                }
            }
        }

        // The itemType 7 row comes last, appears only when the secondary list has data, and
        // carries no count.
        if (!secondaryBenefits.isEmpty()) {
            val item = BenefitItem()
            item.itemType = 7
            item.title = TranslationManager.getTranslationOrResource("promos.title.no.promos", 2131954082)
            displayItems.add(item)
        }

        _contentReizeLiveData.postData(true)
    }

    /**
     * Fetches benefits for [primaryScope] and [expiredScope] in parallel and calls
     * [buildDisplayItems] after each response.
     */
    fun loadBenefits() {
        // All lists are cleared and both flags are set before either request is issued, so the
        // first callback to run cannot find the other flag already false.
        showLoading()
        primaryBenefits.clear()
        secondaryBenefits.clear()
        availableItems.clear()
        restrictedItems.clear()
        usedItems.clear()
        expiredItems.clear()
        primaryLoading = true
        secondaryLoading = true
        val api = ProductApi

        api.fetchBenefitList(primaryScope, sourceKey, this.lifecycleOwner, object : CiderObserver<UserBenefit>() {
            public override fun onNext(t: UserBenefit) {
                // The flag is cleared before building so the guard in buildDisplayItems lets this
                // response through.
                primaryLoading = false
                val items = t.benefitList
                if (!items.isNullOrEmpty()) {
                    primaryBenefits.addAll(items)
                }
                this@PromosVM.buildDisplayItems()
            }

            // On error the list stays empty but the flag is still cleared, so the screen leaves
            // the loading state and can fall through to an empty state.
            public override fun onCustomError(re: ResultException) {
                primaryLoading = false
                this@PromosVM.buildDisplayItems()
            }
        })

        api.fetchBenefitList(expiredScope, sourceKey, this.lifecycleOwner, object : CiderObserver<UserBenefit>() {
            public override fun onNext(t: UserBenefit) {
                secondaryLoading = false
                val expired = t.benefitList
                if (!expired.isNullOrEmpty()) {
                    secondaryBenefits.addAll(expired)
                }
                this@PromosVM.buildDisplayItems()
            }

            public override fun onCustomError(re: ResultException) {
                secondaryLoading = false
                this@PromosVM.buildDisplayItems()
            }
        })
    }

    /** Splits [secondaryBenefits] into used / expired sections of [displayItems] and fires [contentReizeLiveData]. */
    fun buildHistoryItems() {
        displayItems.removeLastOrNull()
        // Rows are appended to displayItems. usedItems and expiredItems are not cleared here, and
        // the contains checks keep repeated calls from listing an item twice.
        var i = secondaryBenefits.iterator()
        while (i.hasNext()) {
            val it = i.next()
            when (it.benefitType) {
                "COUPON" -> {
                    val flag = it.couponGroupFlag
                    // Only a coupon flag of exactly 3 counts as used; null or any other value is
                    // treated as expired. Both branches use itemType 2.
                    if (flag == null || flag != 3) {
                        it.itemType = 2
                        if (!expiredItems.contains(it)) {
                            expiredItems.add(it)
                        }
                    } else {
                        it.itemType = 2
                        if (!usedItems.contains(it)) {
                            usedItems.add(it)
                        }
                    }
                }

                "STORE_CREDIT" -> {
                    // Store credit and gift cards from this list are always placed under expired.
                    it.itemType = 4
                    if (!expiredItems.contains(it)) {
                        expiredItems.add(it)
                    }
                }

                "GIFT_CARD" -> {
                    it.itemType = 6
                    if (!expiredItems.contains(it)) {
                        expiredItems.add(it)
                    }
                }
            }
        }

        // The used section comes before the expired one, and each gets a header row (itemType 0)
        // carrying its count.
        if (!usedItems.isEmpty()) {
            val item = BenefitItem()
            item.itemType = 0
            item.title = TranslationManager.getTranslationOrResource("promos.title.used", 2131954100)
            item.number = usedItems.size
            displayItems.add(item)
            i = usedItems.iterator()
            while (i.hasNext()) {
                val it = i.next()
                if (!displayItems.contains(it)) {
                    displayItems.add(it)
                }
            }
        }

        if (!expiredItems.isEmpty()) {
            val item = BenefitItem()
            item.itemType = 0
            item.title = TranslationManager.getTranslationOrResource("promos.title.expired", 2131952133)
            item.number = expiredItems.size
            displayItems.add(item)
            i = expiredItems.iterator()
            while (i.hasNext()) {
                val it = i.next()
                if (!displayItems.contains(it)) {
                    displayItems.add(it)
                }
            }
        }

        _contentReizeLiveData.postData(true)
    }
}
