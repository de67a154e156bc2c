/*
 * A view model for the personal center screen: it fires one API request per section (menu, order
 * counts, messages, level points, push subscription, live chat, cart count, influhub status) and
 * publishes each result into its own CiderLiveData, exposed read-only as LiveData of DataResult.
 * The recommended product feed is paged: refresh restarts at page 1, loadNextPage advances
 * pageNumber, and loadRecommendProducts merges each response into recommendList, dropping product
 * ids already seen. Request handles for the menu and the feed are kept so a newer call can dispose
 * an older one. addToCart posts to the cart API, reports a tracking event for each created cart
 * item and broadcasts CartUpdatedEvent on the EventBus.
 */
package com.solneno.ui.activity.main.fragment.me

import androidx.lifecycle.LiveData

import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.LivechatMsgBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.InfluhubInfo
import com.solneno.ui.bean.kt.MeMenuItemBean
import com.solneno.ui.bean.kt.OrderQuickEntryInfo
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.bean.kt.PushSubscribeResult
import com.solneno.ui.bean.kt.SiteMessageInfo
import com.solneno.ui.bean.kt.UserLevelPoints
import com.solneno.ui.mmkv.MMKVSettingHelper

import io.reactivex.rxjava3.disposables.Disposable

import app.util.SafeValues

import app.comments.CartUpdatedEvent
import com.solneno.ui.event.ShoppingBagEvent

import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.Logger2
import app.util2.ParseUtils
import app.util2.ToastUtils

import org.greenrobot.eventbus.EventBus

class MeVM : BaseViewModel() {

    /**
     * Set in onSubscribe and cleared on completion or error, so observeMeMenuItem can dispose a
     * menu request that is still running before it starts another.
     */
    private var menuRequest: Disposable? = null
    /**
     * Carries only a success flag, true after every successful page, even an empty one; the rows
     * themselves are read from recommendList.
     */
    private val productListStatus = CiderLiveData<Boolean>()
    val productListLiveData: LiveData<DataResult<Boolean>> = productListStatus

    private val siteMessage = CiderLiveData<SiteMessageInfo>()
    val siteMessageLiveData: LiveData<DataResult<SiteMessageInfo>> = siteMessage

    private val orderStatusCount = CiderLiveData<OrderStatusCount>()
    val orderStatusCountLiveData: LiveData<DataResult<OrderStatusCount>> = orderStatusCount

    private val userLevelPoints = CiderLiveData<UserLevelPoints>()
    val userLevelPointsLiveData: LiveData<DataResult<UserLevelPoints>> = userLevelPoints

    private val pushSubscribeResult = CiderLiveData<PushSubscribeResult>()
    val pushSubscribeResultLiveData: LiveData<DataResult<PushSubscribeResult>> = pushSubscribeResult

    private val livechatMsg = CiderLiveData<LivechatMsgBean>()
    val livechatMsgLiveData: LiveData<DataResult<LivechatMsgBean>> = livechatMsg

    private val orderQuickEntry = CiderLiveData<OrderQuickEntryInfo>()
    val orderQuickEntryLiveData: LiveData<DataResult<OrderQuickEntryInfo>> = orderQuickEntry

    private val meMenuItem = CiderLiveData<MeMenuItemBean>()
    val meMenuItemLiveData: LiveData<DataResult<MeMenuItemBean>> = meMenuItem

    private val shoppingBagNum = CiderLiveData<Int>()
    val shoppingBagNumLiveData: LiveData<DataResult<Int>> = shoppingBagNum

    private val influhub = CiderLiveData<Boolean>()
    val influhubLiveData: LiveData<DataResult<Boolean>> = influhub

    /**
     * Public so the screen can see whether a feed request is running; refresh disposes it, but
     * loadNextPage does not.
     */
    var productListRequest: Disposable? = null
    private val pageSize = 10
    private var pageNumber = 1    // 当前页码，从1开始
    var pageInfo: PageInfoBean? = null
        private set
    /**
     * On a page-1 response this receives the list being replaced, so the screen can still reach
     * the old rows after recommendList is swapped.
     */
    var pendingRecommendList: java.util.ArrayList<ProductListBean>? = null
    var recommendList: ArrayList<ProductListBean> = ArrayList()
        private set
    /**
     * Ids already added since the last page-1 reset; a product returned on two pages appears only
     * once in recommendList.
     */
    private val seenProductIds: HashSet<Long> = HashSet()
    /**
     * Recomputed on every successful page and stays true until the first response.
     */
    var hasMore: Boolean = true
        private set

    /**
     * Drops any in-flight feed request first, so a late reply cannot merge old data into the list
     * that page 1 is about to replace.
     */
    fun refresh() {
        productListRequest?.dispose()
        productListRequest = null
        pageNumber = 1
        loadRecommendProducts(pageNumber)
    }

    /**
     * Errors are only logged, so observers of livechatMsgLiveData never receive an error state.
     */
    fun observeLivechatMsg() {
        ProductApi.instance.getUnreadLivechatMsg(lifecycleOwner, object : CiderObserver<LivechatMsgBean>() {
            override fun onNext(t: LivechatMsgBean) {
                livechatMsg.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                Logger2.logLocation(re.msg)
            }
        })
    }

    /**
     * Re-entrant: a second call cancels the first request, because onSubscribe stores the new
     * disposable in menuRequest.
     */
    fun observeMeMenuItem() {
        menuRequest?.dispose()
        ProductApi.instance.getPersonalCenterMenu(lifecycleOwner, object : CiderObserver<MeMenuItemBean>() {
            override fun onNext(bean: MeMenuItemBean) {
                meMenuItem.postData(bean)
            }

            override fun onComplete() {
                super.onComplete()
                menuRequest = null
            }

            override fun onCustomError(re: ResultException) {
                meMenuItem.postError(re)
                menuRequest = null
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                menuRequest = disposable
            }
        })
    }

    /**
     * Page-1 replies start a new list and later pages append to it; on error the page counter is
     * wound back so a retry asks for the same page again.
     */
    fun loadRecommendProducts(page: Int) {
        ProductApi.instance.getFeedRecommendList(
            page, pageSize, "ME_YOU_MAY_ALSO_LIKE",
            -1, lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    productListRequest = null
                    pageInfo = productList.pageInfo
                    // With nulls read as zero, currentPage 2 of totalPage 3 gives true; 3 of 3
                    // gives false, and a missing pageInfo also gives false.
                    hasMore = SafeValues.intOrZero(pageInfo?.currentPage) < SafeValues.intOrZero(pageInfo?.totalPage)

                    val list = productList.productList
                    if (!list.isNullOrEmpty()) {
                        val curPage = pageInfo
                        // The reset happens only when the reply says it is page 1 and carries
                        // products; with a null pageInfo, items are appended to the current list.
                        if (curPage != null && curPage.currentPage == 1) {
                            seenProductIds.clear()
                            // Swaps in a fresh list instead of clearing, so the object handed to
                            // pendingRecommendList keeps its rows.
                            pendingRecommendList = recommendList
                            recommendList = ArrayList<ProductListBean>()

                            // An empty bean marked as split-line text is always the first row of a
                            // new list, ahead of the products.
                            val dashLine = ProductListBean()
                            dashLine.isSplitLineText = true
                            recommendList.add(dashLine)
                        }

                        // Each kept item gets the response-level fields copied onto it and
                        // tracking fields set before it is added and its id recorded.
                        productList.productList?.forEach {
                            if (!seenProductIds.contains(it.productId)) {
                                AppUtils.copyProductListFields(it, productList)
                                it.isRecommend = true
                                /*埋点spm(容器名称)*/
                                it.sceneName = productList.sceneName
                                it.pageName = "1040127" //模块自定义填模块PageName

                                // With sceneName "abc" and collectionId "9" this builds
                                // "1040127,R-abc,C-9"; a null or empty part is skipped.
                                var containerName = "1040127"
                                if (!productList.sceneName.isNullOrEmpty()) {
                                    containerName += ",R-" + productList.sceneName
                                }
                                if (!productList.collectionId.isNullOrEmpty()) {
                                    containerName += ",C-" + productList.collectionId
                                }
                                it.containerName = containerName//模块自定义填xxx,xxx
                                it.sectionId = "1044755"//模块自定义填模块ID

                                recommendList.add(it)
                                seenProductIds.add(it.productId)
                            }
                        }
                    }
                    // Posted after the merge, so observers reading recommendList see the new rows.
                    productListStatus.postData(true)
                }

                override fun onComplete() {
                    super.onComplete();
                    productListRequest = null;
                }

                override fun onCustomError(re: ResultException) {
                    productListRequest = null;
                    // Only the latest page rolls back: if page 3 fails while pageNumber is 3,
                    // pageNumber becomes 2 and the next loadNextPage asks for 3 again; a failed
                    // page 1 or a stale page is left alone.
                    if (page > 1 && page == pageNumber) {
                        pageNumber = page - 1
                    }
                    productListStatus.postError(re)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    productListRequest = disposable;
                }
            }
        )
    }

    /**
     * Increments before requesting; if this page fails, onCustomError rolls the counter back.
     */
    fun loadNextPage() {
        pageNumber++
        loadRecommendProducts(pageNumber)
    }

    fun observeOrderQuickEntry() {
        ProductApi.instance.getOrderQuickEntryInfo(lifecycleOwner, object : CiderObserver<OrderQuickEntryInfo>() {
            override fun onNext(t: OrderQuickEntryInfo) {
                orderQuickEntry.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                orderQuickEntry.postError(re)
            }
        })
    }

    fun observeOrderStatusCount() {
        ProductApi.instance.getOrderStatusCount(lifecycleOwner, object : CiderObserver<OrderStatusCount>() {
            override fun onNext(t: OrderStatusCount) {
                orderStatusCount.postData(t)
            }

            // Like live chat, failures are only logged and nothing is posted to
            // orderStatusCountLiveData.
            override fun onCustomError(re: ResultException) {
                Logger2.logLocation(re.msg)
            }
        })
    }

    fun observeSiteMessage() {
        // For a signed-out user no request is made and siteMessageLiveData keeps its last value.
        if (!UserSession.getInstance().isLoggedIn) return
        ProductApi.instance.getSiteMessageGroupInfo(lifecycleOwner, object : CiderObserver<SiteMessageInfo>() {
            override fun onNext(t: SiteMessageInfo) {
                siteMessage.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                siteMessage.postError(re)
            }
        })
    }

    fun observeUserLevelPoints() {
        // Whether the app is in the resumed state, per isAppResumed, is sent along with the fixed
        // scene "USER_CENTER".
        val isApp = ActivityResumeHelper.isAppResumed(CiderApplication.getApplicationInstance())
        ProductApi.instance.getUserLevelPoints("USER_CENTER", isApp, lifecycleOwner, object : CiderObserver<UserLevelPoints>() {
            override fun onNext(t: UserLevelPoints) {
                userLevelPoints.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                userLevelPoints.postError(re)
            }
        })
    }

    fun observePushSubscribeResult() {
        ProductApi.instance.triggerPushSubscribe(lifecycleOwner, object : CiderObserver<PushSubscribeResult>() {
            override fun onNext(t: PushSubscribeResult) {
                pushSubscribeResult.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                pushSubscribeResult.postError(re)
            }
        })
    }

    /**
     * The cart count comes back as a string and is parsed with ParseUtils.parseIntOrDefault before
     * it is stored and posted.
     */
    fun getShoppingBagNum() {
        ProductApi.Companion.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                shoppingBagNum.postError(re)
            }

            override fun onNext(t: String) {
                val num = ParseUtils.parseIntOrDefault(t)
                shoppingBagNum.postData(num)
                // The count is stored in MMKV settings, and ShoppingBagEvent is posted after it so
                // other screens read the new value.
                MMKVSettingHelper.getInstance().setParamBagNum(num)
                EventBus.getDefault().post(ShoppingBagEvent())
            }
        })
    }

    fun addToCart(
        productListBean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any?>,
        productId: Long,
        skuId: String?,
        sizeDesc: String?,
        source: String?,
        pageSource: String?,
        trackingId: String?,
        recommendId: String?,
        recommendScene: String?
    ) {
        // Every exit path calls hideLoading: onNext at its start, onCustomError too.
        showLoading();
        ProductApi.addCartItem(productId.toString(),
            skuId,
            0,
            "",
            sizeDesc,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            source,
            "",
            pageSource,
            trackingId, "",
            recommendId,
            recommendScene,
            lifecycleOwner,
            object : CiderObserver<AddCartResult>() {


                override fun onNext(addCartResult: AddCartResult) {
                    hideLoading()
                    ToastUtils.showShortToast(
                        TranslationManager.getTranslationOrResource(
                            "bag.add.addsuccess",
                            R.string.common_components_addsuccess
                        )
                    )
                    // Only items with a non-empty cartId cause a report; an empty or null res
                    // skips reporting but still ends in the toast and CartUpdatedEvent.
                    if (!addCartResult.res.isNullOrEmpty()) {
                        for (item in addCartResult.res!!) {
                            if (!item.cartId.isNullOrEmpty()) {
                                /*使用单独的spm上报(容器名称=y-'模块ID/前台模块标识(+逗号拼接动态渲染参数)-cart-cartId')*/
                                val spmContainer =
                                    CompanyReportPointManager.getInstance().buildContainerKey(
                                        productListBean.containerName,
                                        "CART-" + SafeValues.nonNullString(item.cartId)
                                    )
                                // These writes change the caller's map in place and carry over
                                // from one cart item to the next; pointTracking entries added
                                // after them overwrite keys with the same name.
                                scmParams["action"] = 1
                                scmParams["skuId"] = SafeValues.longOrZero(item.skuId)
                                // Product-level tracking values are merged in only when the map is
                                // non-null and not empty.
                                if (productListBean.pointTracking?.isNotEmpty() == true) {
                                    scmParams.putAll(productListBean.pointTracking!!)
                                }
                                CompanyReportPointManager.getInstance()
                                    .reportProductCartScm(spm, spmContainer, scmParams)
                            }
                        }

                    }

                    // Posted after every successful add, whether or not any tracking report was
                    // sent.
                    EventBus.getDefault().post(CartUpdatedEvent());
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }

    /**
     * An error is mapped to false, so influhubLiveData never carries an error state; the value is
     * true only when influhub is exactly true.
     */
    fun loadInfluhub() {
        ProductApi.instance.getInfluhubApprovalStatus(lifecycleOwner, object : CiderObserver<InfluhubInfo>() {
            override fun onNext(t: InfluhubInfo) {
                influhub.postData(t.influhub == true)
            }

            override fun onCustomError(re: ResultException) {
                influhub.postData(false)
            }
        })
    }
}
