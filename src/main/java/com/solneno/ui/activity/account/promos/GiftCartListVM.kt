/*
 * Builds the gift card list from two paged requests to the same endpoint: one with giftCardType
 * fills the available buffer, and one with storeCreditType fills the expired buffer. refresh
 * starts both first pages. buildDisplayList then merges the buffers into displayList only after
 * both requests have answered, successfully or not, which the two loading flags guard. Later pages
 * come through loadMore, which pages available cards first and expired cards only after those run
 * out. Finished lists go out through listUpdate and empty cases through emptyState, while
 * showExpiredCards swaps the collapsed expired bar for the full expired section.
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
import com.solneno.ui.bean.GCListBean
import app.util2.ToastUtils

class GiftCartListVM : BaseViewModel() {
    /**
     * Sent as the list type of the available-card request; loadStoreCredits sends storeCreditType
     * instead.
     */
    var giftCardType = 0
    /**
     * Each flag is true from the moment its request is sent until that request's onNext or
     * onCustomError runs; buildDisplayList and loadMore both stop while either flag is true.
     */
    private var giftCardLoading: Boolean = false
    private var storeCreditLoading: Boolean = false
    /**
     * Derived from each response's pageInfo: totalPage 3 with currentPage 1 gives true,
     * currentPage 3 gives false, and totalPage 0 always gives false.
     */
    private var hasMoreGiftCards: Boolean = false
    private var hasMoreStoreCredits: Boolean = false
    /**
     * showExpiredCards relies on this being true only while the last displayList item is the
     * itemType 3 bar, because it removes that last item unchecked.
     */
    var isShowingExpired: Boolean = false // 列表末尾是否显示了可展开的过期分组头

    /**
     * Set only from the first page of the available request; later pages leave it unchanged.
     */
    var shopDisplay: GCListBean.GiftCardShopDisplayBean? = null
        private set

    val storeCreditType = 2

    val pageSize = 10
    val source: String = "USER_CENTER"

    // 分页计数
    var giftCardPage: Int = 1
    /**
     * These hold the page last asked for: loadMore pre-increments them, and a failed later page
     * moves them back by one so the next loadMore asks for the same page again.
     */
    var storeCreditPage: Int = 1

    // 可用卡片的缓冲列表
    private val availableGiftCards = arrayListOf<GCListBean.GiftCardListBean>()

    // 过期卡片的缓冲列表（type=2 请求已加载的各页）
    private val expiredGiftCards = arrayListOf<GCListBean.GiftCardListBean>()

    // 合并后的显示列表，供 Adapter 展示
    val displayList = arrayListOf<GCListBean.GiftCardListBean>()

    // ---- 数据发布 LiveData ----

    /**
     * displayList 更新后发送 true
     */
    private val listUpdate = CiderLiveData<Boolean>()
    val listUpdateLive: LiveData<DataResult<Boolean>> = listUpdate

    /**
     * 空状态：1 没有任何卡片，2 只有过期卡片
     */
    private val emptyState = CiderLiveData<Int>()
    val emptyStateLive: LiveData<DataResult<Int>> = emptyState

    /**
     * 只有两个请求都返回后，才去构建完整列表
     */
    private fun buildDisplayList() {
        // Each first-page callback calls this, and so do first-page errors. Whichever arrives
        // first returns here, and the second one does the build, so a failed request cannot leave
        // the list waiting.
        if (giftCardLoading || storeCreditLoading) {
            return
        }
        hideLoading()
        // 没有可用卡片时只发送空状态
        displayList.clear()
        isShowingExpired = false

        // In both empty branches displayList stays cleared and listUpdate is not posted; only
        // emptyState fires.
        if (availableGiftCards.isEmpty()) {
            if (expiredGiftCards.isEmpty()) {
                emptyState.postData(1)
                return
            } else {
                emptyState.postData(2)
                return
            }
        }

        // 添加「可用」分组头
        val availHeader = GCListBean.GiftCardListBean().apply {
            // itemType values used across this class: 0 section header, 1 available card, 2
            // no-expired hint, 3 collapsed expired bar, 4 expired card.
            itemType = 0
            title = TranslationManager.getTranslationByKey(
                "checkout.codeState.available", R.string.checkout_codeState_available
            )
        }
        displayList.add(availHeader)
        displayList.addAll(availableGiftCards)

        // When the first available page is also the last, the expired bar goes on now.
        // Otherwise it waits for appendExpiredHeader when paging reaches totalPage.
        if (!hasMoreGiftCards) {
            if (expiredGiftCards.isNotEmpty()) {
                val expiredBar = GCListBean.GiftCardListBean().apply {
                    itemType = 3
                    title = TranslationManager.getTranslationByKey(
                        "checkout.codeExpired.gc", R.string.checkout_codeExpired_gc
                    )
                }
                displayList.add(expiredBar)
                isShowingExpired = true
            } else {
                val emptyBar = GCListBean.GiftCardListBean().apply {
                    itemType = 2
                    title = TranslationManager.getTranslationByKey(
                        "checkout.codeExpired.gcNone", R.string.checkout_codeExpired_gcNone
                    )
                }
                displayList.add(emptyBar)
            }
        }

        listUpdate.postData(true)
    }

    /**
     * 刷新：重置分页与状态，同时请求可用卡片和过期卡片的第一页
     */
    fun refresh() {
        showLoading()
        val page = 1
        giftCardPage = page
        storeCreditPage = page
        // Both flags are set before either request starts, so a fast first callback still finds
        // the other flag true and waits.
        giftCardLoading = true
        storeCreditLoading = true

        // With hasMore false, loadMore cannot page while the first pages are in flight, on top of
        // the loading-flag check.
        hasMoreStoreCredits = false
        hasMoreGiftCards = false
        loadGiftCards(page)
        loadStoreCredits(storeCreditPage)
    }

    /**
     * 在 displayList 末尾追加「过期」分组头
     *
     * - 可用卡片加载到最后一页时调用
     * - 若有过期卡 → 追加带 itemType=3 的折叠头
     * - 若无过期卡 → 追加 itemType=2 的空提示
     */
    private fun appendExpiredHeader() {
        if (expiredGiftCards.isNotEmpty()) {
            val expiredBar = GCListBean.GiftCardListBean().apply {
                itemType = 3
                title = TranslationManager.getTranslationByKey(
                    "checkout.codeExpired.gc", R.string.checkout_codeExpired_gc
                )
            }
            displayList.add(expiredBar)
            isShowingExpired = true
        } else {
            val emptyBar = GCListBean.GiftCardListBean().apply {
                itemType = 2
                title = TranslationManager.getTranslationByKey(
                    "checkout.codeExpired.gcNone", R.string.checkout_codeExpired_gcNone
                )
            }
            displayList.add(emptyBar)
        }
    }

    /**
     * 移除末尾的过期折叠头，换成过期分组头并追加过期卡片
     */
    fun showExpiredCards() {
        // Precondition: isShowingExpired is true, so the last item is the itemType 3 bar. On an
        // empty list removeLast throws NoSuchElementException, and on any other list it drops a
        // real row.
        displayList.removeLast()
        val header = GCListBean.GiftCardListBean().apply {
            itemType = 0
            title = TranslationManager.getTranslationByKey(
                "checkout.codeExpired.gc", R.string.checkout_codeExpired_gc
            )
        }
        displayList.add(header)
        // This adds every expired page loaded so far. Pages that arrive afterwards are appended by
        // loadStoreCredits, because isShowingExpired is now false.
        displayList.addAll(expiredGiftCards)
        isShowingExpired = false
        listUpdate.postData(true)
    }

    /**
     * 请求礼品卡列表
     *
     * @param page 页码
     */
    private fun loadGiftCards(page: Int) {
        // The callback captures page, so each response is handled as the page it was requested
        // for, not as the current value of giftCardPage.
        ApiRequests.getGiftCardList(
            giftCardType, page,
            pageSize, "0",
            source, getLifecycleOwner(),
            object : CiderObserver<GCListBean>() {
                override fun onNext(gcListBean: GCListBean) {
                    giftCardLoading = false
                    val pageInfo = gcListBean.pageInfo
                    val totalPage = pageInfo.totalPage
                    hasMoreGiftCards = totalPage != 0 && (pageInfo.currentPage != totalPage)
                    // Page 1 replaces the available buffer and defers to buildDisplayList; later
                    // pages go straight onto displayList.
                    if (page == 1) {
                        // 处理展示信息
                        shopDisplay = gcListBean.giftCardShopDisplay
                        availableGiftCards.clear()
                        val cardList = gcListBean.giftCardList
                        if (cardList.isNullOrEmpty()) {
                            // giftCardList 为空，过期卡片在另一个请求的回调中处理
                        } else {
                            for (item in cardList) {
                                item.itemType = 1
                            }
                            availableGiftCards.addAll(cardList)
                        }
                        // 因为需要同时请求礼品卡和 storeCredits 数据
                        // 所以需要等待 storeCredits 也回调才可以操作
                       buildDisplayList()
                    } else {
                        // 分页追加
                        val cardList = gcListBean.giftCardList
                        // An empty later page returns without posting listUpdate and without
                        // adding the expired header.
                        if (cardList.isNullOrEmpty()) return
                        for (item in cardList) {
                            item.itemType = 1
                        }
                        // Later pages are appended to displayList only, so availableGiftCards
                        // keeps just the first page and a rebuild drops them.
                        displayList.addAll(cardList)
                        // Example: with totalPage 3, the third page adds its cards and then the
                        // expired bar or the no-expired hint after them.
                        if (pageInfo.currentPage == pageInfo.totalPage) {
                            appendExpiredHeader()
                        }
                        listUpdate.postData(true)
                    }
                }

                override fun onCustomError(re: ResultException) {
                    giftCardLoading = false
                    // Only a page-1 failure rebuilds the list. A later-page failure shows the
                    // toast and moves giftCardPage back, so the failed page is requested again.
                    if (page == 1) {
                        // 第一页失败，走建表流程，使用已有数据或进入空状态
                        buildDisplayList()
                    } else {
                        giftCardPage = page - 1
                    }
                    // The toast shows for first-page and later-page failures alike.
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }

    /**
     * 请求 type=2 的列表，结果作为过期卡片
     *
     * @param page 页码
     */
    private fun loadStoreCredits(page: Int) {
        ApiRequests.getGiftCardList(
            storeCreditType, page,
            pageSize, "0",
            source, getLifecycleOwner(),
            object : CiderObserver<GCListBean>() {
                override fun onNext(gcListBean: GCListBean) {
                    storeCreditLoading = false
                    val pageInfo = gcListBean.pageInfo
                    val totalPage = pageInfo.totalPage
                    hasMoreStoreCredits = totalPage != 0 && (pageInfo.currentPage != totalPage)
                    if (page == 1) {
                        // 已过期部分
                        expiredGiftCards.clear()
                        val expiredList = gcListBean.giftCardList
                        if (!expiredList.isNullOrEmpty()) {
                            for (item in expiredList) {
                                item.itemType = 4
                            }
                            expiredGiftCards.addAll(expiredList)
                        }
                        buildDisplayList()
                    } else {
                        // 分页追加
                        val expiredList = gcListBean.giftCardList
                        if (expiredList.isNullOrEmpty()) return
                        for (item in expiredList) {
                            item.itemType = 4
                        }
                        // Later expired pages join the expired buffer, and go at the end of
                        // displayList once the expired section is expanded.
                        expiredGiftCards.addAll(expiredList)
                        // While the collapsed bar is at the end, new cards wait in
                        // expiredGiftCards until showExpiredCards adds them all at once.
                        if (!isShowingExpired) displayList.addAll(expiredList)
                        listUpdate.postData(true)
                    }
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    storeCreditLoading = false
                    if (page == 1) {
                        // 第一页失败，走建表流程，使用已有数据或进入空状态
                        buildDisplayList()
                    } else {
                        storeCreditPage = page - 1
                    }
                }
            })
    }

    /**
     * 加载更多
     * 有可用卡，请求可用卡分页
     * 可用卡没有更多，有过期卡更多， 请求过期卡分页
     */
    fun loadMore() {
        // Nothing starts while either request is in flight, so repeated scroll triggers cannot ask
        // for the same page twice.
        if (!hasMore || giftCardLoading || storeCreditLoading) {
            return
        }
        // Available pages always come first; expired pages are requested only once
        // hasMoreGiftCards is false. The counter is incremented before it is passed as the page.
        if (hasMoreGiftCards) {
            giftCardLoading = true
            loadGiftCards(++giftCardPage)
        } else if (hasMoreStoreCredits) {
            storeCreditLoading = true
            loadStoreCredits(++storeCreditPage)
        }
    }

    /**
     * JvmName renames this function on the JVM because the property isShowingExpired already
     * compiles to a getter named isShowingExpired(), and the two signatures would clash.
     */
    @JvmName("showingExpired")
    fun isShowingExpired(): Boolean {
        return isShowingExpired
    }

    /**
     * This is recomputed on every read from the two flags, which refresh clears and each
     * successful page callback sets again.
     */
    val hasMore: Boolean
        get() = hasMoreGiftCards || hasMoreStoreCredits
}
