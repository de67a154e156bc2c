/*
 * Loads store credits as two paged streams, available and expired, and merges them into the single
 * displayItems list the fragment shows. reload requests page 1 of both together, and
 * refreshDisplayList waits until neither is loading before it either builds the rows or posts an
 * empty-state code. loadMore fetches later pages one at a time, finishing the available stream
 * before any expired page, and appends them straight to displayItems. showExpiredList swaps the
 * collapsed expired row for a title and the expired credits. Row kinds travel in itemType: 0
 * title, 1 available, 2 collapsed expired row, 3 expired.
 */
package com.solneno.ui.activity.account.promos

import androidx.lifecycle.LiveData
import app.util2.ToastUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.SCListBean
import com.solneno.ui.bean.SCListBean.StoreCreditListBean

class StoreCreditListVM : BaseViewModel() {
    private val AVAILABLE_TYPE = 0
    private val EXPIRED_TYPE = 2

    /**
     * Sent with every request; refreshDisplayList also compares against it to decide whether the
     * available list fits in one page.
     */
    private val pageSize = 10

    private val SOURCE_TAG = "USER_CENTER"
    /**
     * Last requested page for each stream: raised before a later-page request, and lowered by one
     * again if that request fails.
     */
    private var availablePage = 1
    private var expiredPage = 1

    /**
     * Set true before a request and false in its callbacks; while either flag is true,
     * refreshDisplayList returns early and loadMore does nothing.
     */
    var loadingAvailable: Boolean = false
        private set
    var loadingExpired: Boolean = false
        private set
    var hasMoreAvailable: Boolean = false
        private set
    private var hasMoreExpired = false

    /**
     * Holds only the first page of available credits, replaced on each page-1 response; later
     * available pages go only into displayItems.
     */
    private var availableCredits: ArrayList<StoreCreditListBean> = ArrayList()
    private var expiredCredits: ArrayList<StoreCreditListBean> = ArrayList()
    /**
     * The rows the fragment's adapter shows; refreshDisplayList rebuilds it, and other paths
     * append to it in place.
     */
    var displayItems: ArrayList<StoreCreditListBean> = ArrayList()
        private set
    private val listUpdated = CiderLiveData<Boolean>()
    var listUpdatedLive: LiveData<DataResult<Boolean>> = listUpdated

    private val emptyState = CiderLiveData<Int>()
    var emptyStateLive: LiveData<DataResult<Int>> = emptyState

    /**
     * True while the collapsed expired row is the last row; the fragment turns load-more off for
     * as long as it stays true.
     */
    private var expiredItemAdded = false

    /**
     * Set only from the page-1 response of the available stream.
     */
    var jumpFissionUrl: String? = null
        private set

    /**
     * 刷新显示列表
     */
    private fun refreshDisplayList() {
        // Both first pages are requested together, so the first response to arrive returns here
        // and only the second builds the list, letting the empty-state choice see both lists.
        if (loadingAvailable || loadingExpired) return
        hideLoading()
        displayItems.clear()
        expiredItemAdded = false

        // Posts 1 when both lists are empty and 2 when only expired credits exist; listUpdated is
        // not posted in either case.
        if (availableCredits.isEmpty()) {
            if (expiredCredits.isEmpty()) {
                emptyState.postData(1)
            } else {
                emptyState.postData(2)
            }
        } else {
            // 有可用的sc
            val item = StoreCreditListBean()
            item.itemType = 0
            item.title = TranslationManager.getTranslationOrResource("checkout.codeState.available", 2131953400)
            displayItems.add(item)

            displayItems.addAll(availableCredits)
            // The collapsed expired row is added only when the available credits fit within one
            // page. For example, 4 available plus some expired gives a title, 4 credits and the
            // expired row, which is 6 rows. With 10 available and more pages to come, no expired row is added here.
            if ((availableCredits.size < pageSize || !hasMoreAvailable) && !expiredCredits.isEmpty()) {
                val expiredItem = StoreCreditListBean()
                expiredItem.itemType = 2
                expiredItem.title = TranslationManager.getTranslationOrResource("checkout.codeExpired.sc", 2131952136)
                displayItems.add(expiredItem)
                expiredItemAdded = true
            }
            listUpdated.postData(true)
        }
    }

    /**
     * 追加过期标题
     */
    private fun appendExpiredHeader() {
        // Runs after the final later page of available credits, so the collapsed row comes after
        // all of them; with no expired credits loaded it adds nothing.
        if (!expiredCredits.isEmpty()) {
            val expiredItem = StoreCreditListBean()
            expiredItem.itemType = 2
            expiredItem.title = TranslationManager.getTranslationOrResource("checkout.codeExpired.sc", 2131952136)
            displayItems.add(expiredItem)
            expiredItemAdded = true
        }
    }

    /**
     * 加载可用的sc列表
     */
    private fun loadAvailable(currentPage: Int) {
        ApiRequests.getStoreCreditList(AVAILABLE_TYPE, currentPage, pageSize, "0", SOURCE_TAG, getLifecycleOwner(),
            object : CiderObserver<SCListBean>() {
                override fun onNext(gcListBean: SCListBean) {
                    loadingAvailable = false
                    val pageInfo = gcListBean.pageInfo
                    val totalPage: Int = pageInfo.totalPage
                    // With totalPage 3, currentPage 2 gives true and currentPage 3 gives false;
                    // totalPage 0 always gives false.
                    hasMoreAvailable = totalPage != 0 && pageInfo.currentPage != totalPage
                    if (currentPage == 1) {
                        jumpFissionUrl = gcListBean.jumpFissionPageUrl
                        availableCredits.clear()
                        val list = gcListBean.storeCreditList
                        if (!list.isNullOrEmpty()) {
                            for (bean in list) {
                                bean.itemType = 1
                            }
                            availableCredits.addAll(list)
                        }
                        refreshDisplayList()
                    } else {
                        val list = gcListBean.storeCreditList
                        if (!list.isNullOrEmpty()) {
                            for (bean in list) {
                                bean.itemType = 1
                            }
                            displayItems.addAll(list)
                            // Uses the server's page numbers, so only the response for the final
                            // page adds the collapsed row.
                            if (pageInfo.currentPage == pageInfo.totalPage) {
                                //最后一页
                                appendExpiredHeader()
                            }
                            listUpdated.postData(true)
                        }
                    }
                }

                override fun onCustomError(re: ResultException) {
                    loadingAvailable = false
                    // A failed first page still runs refreshDisplayList so the other stream's
                    // result or the empty state appears; a failed later page lowers availablePage
                    // so the next loadMore asks for it again, unless another request has already
                    // moved the counter.
                    if (currentPage == 1) refreshDisplayList()
                    else if (availablePage == currentPage) availablePage = currentPage - 1
                    ToastUtils.showShortToast(re.msg)
                }
            }
        )
    }

    /**
     * 加载已过期的sc列表
     */
    private fun loadExpired(currentPage: Int) {
        ApiRequests.getStoreCreditList(EXPIRED_TYPE, currentPage, pageSize, "0", SOURCE_TAG, getLifecycleOwner(),
            object : CiderObserver<SCListBean>() {
                override fun onNext(gcListBean: SCListBean) {
                    loadingExpired = false
                    val pageInfo = gcListBean.pageInfo
                    val totalPage: Int = pageInfo.totalPage
                    // Same rule as for available credits: no further expired pages once
                    // currentPage equals totalPage or totalPage is 0.
                    hasMoreExpired = totalPage != 0 && pageInfo.currentPage != totalPage
                    if (currentPage == 1) {
                        expiredCredits.clear()
                        val list = gcListBean.storeCreditList
                        if (!list.isNullOrEmpty()) {
                            for (bean in list) {
                                bean.itemType = 3
                            }
                            expiredCredits.addAll(list)
                        }
                        refreshDisplayList()
                    } else {
                        val list = gcListBean.storeCreditList
                        if (!list.isNullOrEmpty()) {
                            for (bean in list) {
                                bean.itemType = 3
                            }
                            // Later expired pages join expiredCredits, and are appended after the
                            // expired list once it is expanded.
                            expiredCredits.addAll(list)
                            // The flag is false both after expansion and when no collapsed row was
                            // ever added.
                            if (!expiredItemAdded) displayItems.addAll(list)
                            listUpdated.postData(true)
                        }
                    }
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    loadingExpired = false
                    if (currentPage == 1) refreshDisplayList()
                    else if (expiredPage == currentPage) expiredPage = currentPage - 1
                }
            }
        )
    }

    /**
     * 刷新第一页数据
     */
    fun reload() {
        // Resets paging, the loading flags and the has-more flags, then starts two independent
        // requests that refreshDisplayList joins once both have answered.
        showLoading()
        availablePage = 1
        expiredPage = 1
        loadingAvailable = true
        loadingExpired = true
        hasMoreExpired = false
        hasMoreAvailable = false
        loadAvailable(1)
        loadExpired(expiredPage)
    }


    //展开过期的历史记录
    fun showExpiredList() {
        // Expects the collapsed row to be last; on the empty-state path displayItems was cleared,
        // so nothing is removed there.
        displayItems.removeLastOrNull()
        val item = StoreCreditListBean()
        item.itemType = 0
        item.title = TranslationManager.getTranslationOrResource("checkout.codeExpired.sc", 2131952136)
        displayItems.add(item)
        displayItems.addAll(expiredCredits)
        // Clearing the flag lets the fragment turn load-more back on and sends later expired pages
        // straight into displayItems.
        expiredItemAdded = false
        listUpdated.postData(true)
    }

    //是否有下一页数据
    fun hasMorePages(): Boolean {
        return hasMoreAvailable || hasMoreExpired
    }

    //是否已添加过期标题
    fun hasExpiredItem(): Boolean {
        return expiredItemAdded
    }

    //加载更多数据
    fun loadMore() {
        // Only one page request runs at a time; if the request fails, its error handler lowers the
        // page counter raised here.
        if (hasMorePages() && !loadingAvailable && !loadingExpired) {
            if (hasMoreAvailable) {
                availablePage++
                loadingAvailable = true
                loadAvailable(availablePage)
            } else if (hasMoreExpired) {
                expiredPage++
                loadingExpired = true
                loadExpired(expiredPage)
            }
        }
    }
}
