/*
 * Runs the Me screen's data requests and passes their results to MeView. Each fetch method calls
 * the interactor with this presenter as the callback, and most callback overrides just forward to
 * mView. The recommendation feed is the only stateful part. pageInfo, recommendProductList and
 * duplicateRemovalSet are built by getRecommendListSuccess, and getMeRecommendListMore can page
 * only after a first response has set pageInfo. Adding to bag shows loading first, and both
 * add-to-bag callbacks hide it.
 */
package com.solneno.ui.activity.main.fragment.me

import android.text.TextUtils
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value
import com.solneno.R
import com.solneno.appinterface.ShoppingBagNum
import com.solneno.base.BasePresenter
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.LivechatMsgBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.MeMenuItemBean
import com.solneno.ui.bean.kt.OrderQuickEntryInfo
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.bean.kt.PushSubscribeResult
import com.solneno.ui.bean.kt.SiteMessageInfo
import com.solneno.ui.bean.kt.UserLevelPoints
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import java.util.ArrayList
import java.util.HashSet

class MePresenter(private val mView: MeView, private val mInteractor: MeInteractor) :
    BasePresenter<MeView, MeInteractor>(mView, mInteractor), MeInteractor.GetRecommendListRes,
    MeInteractor.OrderStatus, ShoppingBagNum, MeInteractor.IUserLevelPoints,
    MeInteractor.IPushSubscribeAction, MeInteractor.LiveChatMsg, MeInteractor.OrderQuickInfo,
    MeInteractor.MainMenuArea, MeInteractor.AddToBagListener,
    MeInteractor.SiteMessageNumberListener {
    /**
     * Holds the pagination of the latest recommendation response. It stays null until one arrives,
     * and while null, load-more sends nothing. A response without pageInfo sets it back to null,
     * which stops paging.
     */
    private var pageInfo: PageInfoBean? = null
    /**
     * Holds the feed the view renders. After a page-1 response its first entry is a marker item
     * with isSplitLineText set, followed by unique products in arrival order.
     */
    private var recommendProductList: ArrayList<ProductListBean> = ArrayList()
    private val perPageSize = 10
    /**
     * Holds the product ids already in recommendProductList. It is cleared only by a page-1
     * response that has products, so ids are de-duplicated across every later page.
     */
    private val duplicateRemovalSet = HashSet<Long>()

    /**
     * Returns the same list instance, not a copy, so the view sees items appended by later
     * responses.
     */
    fun getRecommendProductList(): List<ProductListBean> {
        return recommendProductList
    }

    override fun getOrderStatusSuccess(t: OrderStatusCount) {
        mView.getOrderStatusSuccess(t)
    }

    fun getMeRecommendListMore() {
        if (pageInfo != null) {
            // The next page is computed without changing pageInfo, which only a response
            // replaces. At currentPage 3 of totalPage 3 no request is sent.
            val nextPage = pageInfo!!.currentPage + 1
            if (nextPage <= pageInfo!!.totalPage) {
                mInteractor.getMeRecommendList(
                    nextPage,
                    perPageSize,
                    "TRACKING_MY_ORDER",
                    this@MePresenter
                )
            }
        }
    }

    /**
     * me获取订单状态
     */
    fun getOrderStatus() {
        mInteractor.getOrderStatusCount(this)
    }

    /**
     * 获取购物车商品数量
     */
    fun getShoppingBagNum() {
        mInteractor.getShoppingBagNum(this)
    }

    /**
     * 获取客服消息数量
     */
    fun getLivechatMsgNum() {
        mInteractor.getLivechatMsgNum(this)
    }

    /**
     * 获取页面等级 积分
     */
    fun getUserLevelPointsPage() {
        mInteractor.getUserLevelPointsPage(this)
    }

    /**
     * 触发push 开关相关
     */
    fun triggerPushSubscribeAction() {
        mInteractor.triggerPushSubscribeAction(this)
    }

    /**
     * 获取首次推荐信息流
     */
    fun getFirstMeRecommendList() {
        // Always requests page 1. Its response triggers the reset of the list and the id set in
        // getRecommendListSuccess.
        mInteractor.getMeRecommendList(
            1,
            perPageSize,
            "TRACKING_MY_ORDER",
            this@MePresenter
        )
    }

    /**
     * 订单快捷入口接口
     */
    fun getOrderQuickEntryInfo() {
        mInteractor.getOrderQuickEntryInfo(this)
    }

    /**
     * 获取主菜单配置信息
     */
    fun getMainMenuArea() {
        mInteractor.getMainMenuArea(this)
    }

    /**
     * Replaces pageInfo before anything else. A null pageInfo makes the whole response a no-op for
     * the view. An empty product list calls loadRecommendListEmpty and keeps the list already
     * built.
     */
    override fun getRecommendListSuccess(recommendRes: ProductList) {
        pageInfo = recommendRes.pageInfo
        if (pageInfo != null) {
            if (Util.notEmpty(recommendRes.productList)) {
                // Page 1 starts a fresh feed: it drops earlier items and ids, then inserts the
                // marker row ahead of the products.
                if (pageInfo!!.currentPage == 1) {
                    duplicateRemovalSet.clear()
                    recommendProductList.clear()
                    val productListBean = ProductListBean()
                    productListBean.isSplitLineText = true
                    recommendProductList.add(productListBean)
                }
                recommendRes.productList?.forEach {
                    // Skips any product whose id is already listed. For example, page 1 with ids 5
                    // and 7 followed by page 2 with ids 7 and 9 appends only 9.
                    if (!duplicateRemovalSet.contains(it.productId)) {
                        Util.transProductListParams(it, recommendRes)
                        it.isRecommend = true
                        it.sceneName = recommendRes.sceneName
                        // containerName starts from the fixed value and gains ",R-<sceneName>" and
                        // ",C-<collectionId>" when those are non-empty. For example, sceneName "s"
                        // and collectionId "c" give "1040127,R-s,C-c".
                        var containerName = "1040127"
                        if (!TextUtils.isEmpty(recommendRes.sceneName)) {
                            val tempStr = "R-" + recommendRes.sceneName
                            containerName = "$containerName,$tempStr"
                        }

                        if (!TextUtils.isEmpty(recommendRes.collectionId)) {
                            val tempStr = "C-" + recommendRes.collectionId
                            containerName = "$containerName,$tempStr"
                        }
                        it.containerName = containerName
                        it.pageName = "1040127"
                        it.sectionId = "1044755"
                        recommendProductList.add(it)
                        duplicateRemovalSet.add(it.productId)
                    }
                }
                // Called once, after all new items are appended. The view reads the updated list
                // through getRecommendProductList.
                mView.loadRecommendListSuccess(pageInfo!!)
            } else {
                // An empty page leaves the list untouched, even though pageInfo was already
                // updated above.
                mView.loadRecommendListEmpty()
            }
        }
    }

    override fun getRecommendListFailed(re: ResultException) {
        mView.loadRecommendListFailed(re)
    }

    override fun shoppingBagNumber(number: String?) {
        mView.shoppingBagNumber(number)
    }

    override fun hideShoppingBagNumber() {
        mView.hideShoppingBagNumber()
    }

    override fun getUserLevelPointsSuccess(bean: UserLevelPoints) {
        mView.getUserLevelPointsSuccess(bean)
    }

    override fun getUserLevelPointsFailed() {
        mView.getUserLevelPointsFailed()
    }

    override fun getPushPointsSuccess(bean: PushSubscribeResult) {
        mView.getPushPointsSuccess(bean)
    }

    override fun getPushPointsFailed() {
        mView.getPushPointsFailed()
    }

    override fun getLivechatMsgNumSuccess(livechatMsgBean: LivechatMsgBean) {
        mView.getLivechatMsgNumSuccess(livechatMsgBean)
    }

    override fun getOrderQuickEntryInfoSuccess(bean: OrderQuickEntryInfo) {
        mView.getOrderQuickEntryInfoSuccess(bean)
    }

    override fun getOrderQuickEntryInfoFailed() {
        mView.getOrderQuickEntryInfoFailed()
    }

    override fun getMainMenuAreaFailed() {
        mView.getMainMenuAreaFailed()
    }

    override fun getMainMenuAreaSuccess(bean: MeMenuItemBean) {
        mView.getMainMenuAreaSuccess(bean)
    }

    /**
     * 添加商品到SHOPPING BAG
     */
    fun addItemToBag(
        productListBean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>,
        skuId: Long,
        listSource: String?,
        size: String?,
        listTitle: String?,
        index: String?,
        page: String?,
        source: String?,
        businessTracking: String?
    ) {
        // The loading indicator shown here is hidden in both addToBagSuccess and addToBagFailed.
        mView.showLoading()
        mInteractor.addItemToBag(
            productListBean,
            spm,
            scmParams,
            skuId,
            listSource,
            size,
            listTitle,
            index,
            page,
            source,
            businessTracking,
            this@MePresenter
        )
    }

    /**
     * 添加到购物袋成功回调
     */
    override fun addToBagSuccess(
        addCartResult: AddCartResult,
        productListBean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>
    ) {
        mView.hideLoading()
        // Uses the translated text for the key, with the string resource as fallback.
        val addSuccessText =
            TranslationManager.getInstance()
                .getTranslationByKey(
                    "bag.add.addsuccess",
                    R.string.added_to_bag_successfully
                )
        ToastUtil.showToast(addSuccessText)
        //上报加入购物袋
        if (!addCartResult.res.isNullOrEmpty()) {
            // Sends one add-to-bag report per result entry that has a non-empty cartId. Entries
            // without a cartId are skipped.
            addCartResult.res?.forEach {
                if (!it.cartId.isNullOrEmpty()) {
                    val currentScmStr = CompanyReportPointManager.getInstance()
                        .getCurrentScmStr(
                            productListBean.containerName,
                            "CART-${it.cartId.value()}"
                        )
                    // Writes into the caller's map in place. skuId is set before pointTracking is
                    // merged, so a "skuId" key in pointTracking overrides it. Later entries reuse
                    // the same map.
                    scmParams["skuId"] = it.skuId.getValue()
                    if (!productListBean.pointTracking.isNullOrEmpty()) {
                        scmParams.putAll(productListBean.pointTracking)
                    }
                    CompanyReportPointManager.getInstance()
                        .cReportAddToShoppingBagEvent(spm, currentScmStr, scmParams)
                }
            }
        }
    }

    override fun addToBagFailed(msg: String?) {
        mView.hideLoading()
        // The failure toast is shown only for a non-null, non-empty message. Otherwise the failure
        // is silent apart from hiding the loading indicator.
        msg?.let {
            if (!TextUtils.isEmpty(it)) {
                msg.let {
                    ToastUtil.showToast(msg)
                }
            }
        }
    }

    fun getSiteMessageNumber() {
        mInteractor.getSiteMessageInfo(this)
    }

    override fun getSiteMessageNumberInfoSuccess(siteMessageInfo: SiteMessageInfo) {
        mView.getSiteMessageNumberInfoSuccess(siteMessageInfo)
    }

    override fun getSiteMessageNumberInfoFailed(msg: String?) {
        mView.getSiteMessageNumberInfoFailed(msg)
    }
}
