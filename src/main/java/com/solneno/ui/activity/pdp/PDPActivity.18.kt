package com.solneno.ui.activity.pdp

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.AxonAnalytics
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.TabSizeBean
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.action.ActionWrapper
import app.route.RouterHelper
import app.router.UrlRouter
import app.util.SafeValues
import app.util2.ScreenSize as ScreenUtils

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    private lateinit var dialog: DialogProductColorSizeBinding

    private lateinit var header: AcPdpHeaderBinding

    private var wishListAdapter: ProductForWishListAdapter? = null

    private var hasLoaded: Boolean = false

    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null

    private var hasLoaded2: Boolean = false

    private var isScrolled: Boolean = false

    private var isReported: Boolean = false

    private var isShown: Boolean = false

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0L

    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = 0L

    @JvmField
    @Autowired(name = "productUniqueName")
    var productUniqueName: String? = null

    @JvmField
    @Autowired(name = "collectionId")
    var collectionId: String? = null

    private var bottomNavShown: Boolean = false

    @JvmField
    @Autowired(name = "requestId")
    var requestId: String? = null

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    private var topBannerAdapter: TopBannerLoopAdapter? = null

    @JvmField
    @Autowired(name = "push_back_to_main")
    var pushBackToMain: Boolean = false

    @JvmField
    @Autowired(name = "app_navigate_back_page")
    var appNavigateBackPage: String? = ""

    private var selectedSizeText: String? = ""

    private var actionWrapper: ActionWrapper? = null

    private var pageSource: String = ""

    private var areaCode2: String = ""

    private var bundleHandler: ActionWrapper? = null

    /**
     * Each observer is bound to this activity's lifecycle, so updates only arrive while it is at
     * least started and stop at destroy.
     */
    override fun startObserver() {
        viewModel.detailLiveData.observe(this) { onDetailLoaded(this, it) }
        viewModel.objectData.observe(this) { onObjectDataLoaded(this, it) }
        viewModel.recommendSizeData.observe(this) { onProductDataChanged(this, it) }
        viewModel.likeLiveData.observe(this) { onFavorStatusChanged(this, it) }
        viewModel.favoriteLiveData.observe(this) { onDataRefreshed(this, it) }
        viewModel.preOrderCountryLiveData.observe(this) { onPreOrderCountryLoaded(this, it) }
        viewModel.shippingResult.observe(this) { handleShippingInfo(this, it) }
        viewModel.stockNotifyLiveData.observe(this) { handleStyleResult(this, it) }
        viewModel.refreshLiveData.observe(this) { onLoadSuccess(this, it) }
        viewModel.remindLiveData.observe(this) { handleLoginResult(this, it) }
        viewModel.translationResultLive.observe(this) { handleTranslation(this, it) }
        viewModel.reportData.observe(this) { onReportComment(this, it) }
        viewModel.productListLiveData.observe(this) { onProductListLoaded(this, it) }
        viewModel.addCartResult.observe(this) { onAddToBagSuccess(it) }
        viewModel.messageResult.observe(this) { onBagCountChanged(this, it) }
        viewModel.addCartResultLiveData.observe(this) { onAddCartResult(this, it) }
        viewModel.shippingResult2.observe(this) { onShippingInfo2Loaded(this, it) }
        viewModel.remindPayData.observe(this) { onRemindPayLoaded(this, it) }
        viewModel.sizeNoticeLiveData.observe(this) { onSizeNoticeLoaded(this, it) }
        viewModel.favorResult.observe(this) { onFavorResultChanged(this, it) }
        viewModel.shareUrlResult.observe(this) { onShareUrlLoaded(this, it) }
        viewModel.bundleModuleResult.observe(this) { onBundleModuleLoaded(this, it) }
    }

    /**
     * Returns without change when there is no product detail, no bean, or sizeType is 1. Otherwise
     * the chosen size text is stored in MMKV, so it outlasts this screen.
     */
    fun applyTabSize(bean: TabSizeBean?) {
        if (viewModel.productDetail == null) {
            return
        }
        if (bean == null) {
            return
        }
        val detail = viewModel.productDetail
        if (detail?.sizeType == 1) {
            return
        }
        selectedSizeText = bean.content
        MMKVSettingHelper.getInstance().setUserSelectCountrySize(selectedSizeText)
        val sizeContainer = dialog.productContainer
        val hotCountrySize = sizeContainer.llHotCountrySize
        F4(hotCountrySize, "ExampleBrand" == viewModel.currentSizeCode)
        val sizeSection = dialog.productContainer
        // Rebinds the whole size list, so every row reflects the new selectedSizeText.
        val sizeAdapter = sizeSection.rvSize.adapter
        sizeAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupTopBanner() {
        header.flTopBanner.setVisibility(0)
        val notification: NotificationBean? = SessionState.getInstance().pushNotification
        val policyBars = SessionState.getInstance().policyBars
        val items = ArrayList<NotificationBean.ListBean>()
        if (notification != null) {
            val list = notification.list
            if (list != null) {
                for (item in list) {
                    items.add(item)
                }
            }
        }
        // All policy bars go into one combined entry, appended after the notification items.
        if (!policyBars.isNullOrEmpty()) {
            val policyItem = NotificationBean.ListBean()
            policyItem.isPolicyBar = true
            policyItem.policyBarList = SessionState.getInstance().policyBars
            items.add(policyItem)
        }
        // Only the pager is hidden (8 is View.GONE). flTopBanner stays visible, since 0 above is
        // View.VISIBLE.
        if (items.isEmpty()) {
            header.vpLoop.setVisibility(8)
            return
        }
        header.vpLoop.setVisibility(0)
        // For example, a 1080 px wide screen gives a banner height of 1080 * 30 / 375 = 86, since
        // integer division drops the .4.
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // Banner keeps a 375:30 width-to-height ratio
        val bannerHeight: Int = screenWidth * 30 / 375
        // A second call only swaps the list. The listener, loop delay, start position, lifecycle
        // observer and sizes are set once, when the adapter is first built, so they are never
        // registered twice.
        if (topBannerAdapter != null) {
            topBannerAdapter?.submitList(items)
        } else {
            val bannerAdapter = TopBannerLoopAdapter(this, items, screenWidth, bannerHeight)
            topBannerAdapter = bannerAdapter
            bannerAdapter.setTrackingParams("product_detail", "top_tips", "", "product_detail", "top_tips")
            topBannerAdapter?.setExtraInfo("product_detail_tips")
            val listener = object :
                BaseQuickAdapter.OnItemClickListener<NotificationBean.ListBean> {
                override fun onClick(adapter: BaseQuickAdapter<NotificationBean.ListBean, *>, view: View, position: Int) {
                    // The click position is passed to getRealItem rather than read from items. A
                    // null result has no link, so it returns at the empty-link check below.
                    val realItem: NotificationBean.ListBean? =
                        topBannerAdapter?.getRealItem(position) as NotificationBean.ListBean?
                    if (realItem != null && realItem.isPolicyBar) {
                        return
                    }
                    val linkUrl: CharSequence? = realItem?.linkUrl
                    if (linkUrl.isNullOrEmpty()) {
                        return
                    }
                    val pageTitle: CharSequence? = topBannerAdapter?.pageTitle
                    // With a page title, the link goes through notifyListeners with operation info
                    // and is tracked. Without one, it is dispatched directly with no tracking.
                    if (!pageTitle.isNullOrEmpty()) {
                        val info = OperationInfo(
                            topBannerAdapter?.pageTitle + "_" + topBannerAdapter?.positionName,
                            realItem?.linkUrl,
                            topBannerAdapter?.pageTitle,
                            position.toString(),
                            topBannerAdapter?.positionName,
                            topBannerAdapter?.type,
                            realItem?.content,
                            realItem?.backgroundUrl
                        )
                        val sourcePage: CharSequence? = topBannerAdapter?.sourcePage
                        // listSource is set only when both sourcePage and sourceModule are
                        // non-empty. Its format is "page;module;position", for example "a;b;2".
                        if (!sourcePage.isNullOrEmpty()) {
                            val sourceModule: CharSequence? = topBannerAdapter?.sourceModule
                            if (!sourceModule.isNullOrEmpty()) {
                                info.listSource = topBannerAdapter?.sourcePage + ";" +
                                    topBannerAdapter?.sourceModule + ";" + position
                            }
                        }
                        UrlRouter.getInstance()
                            .notifyListeners(mActivity, realItem?.linkUrl, info)
                        AnalyticsTracker.getInstance().trackOperationEventWithFlag(
                            realItem?.linkUrl,
                            info.operationPageTitle,
                            info.operationPosition,
                            info.operationType,
                            info.operationContent,
                            info.operationImage,
                            true,
                            SessionState.getInstance().lastUpdateTime.toString()
                        )
                    } else {
                        UrlRouter.getInstance().dispatch(mActivity, realItem?.linkUrl)
                    }
                }
            }
            topBannerAdapter?.setOnItemClickListener(listener)
            header.vpLoop.setAdapter(topBannerAdapter)
            header.vpLoop.setDelayMillis(3000L)
            header.vpLoop.startLoop()
            // Start far into the loop, aligned to the first item, so it can scroll both ways
            if (header.vpLoop.getCurrentItem() < 10000) {
                // Lands on an exact multiple of the item count, so the loop starts on the first
                // item. With 3 items, 20000 - 20000 % 3 = 19998, and 19998 % 3 = 0. The empty-list
                // return above rules out a modulo by zero.
                header.vpLoop.setCurrentItem(20000 - 20000 % items.size, false)
            }
            lifecycle.addObserver(header.vpLoop)
            header.flTopBanner.layoutParams.height = bannerHeight
            header.flTopBanner.layoutParams.width = screenWidth
            topBannerAdapter?.setImageSize(screenWidth, bannerHeight)
            topBannerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * There are three exits. pushBackToMain opens the main page and does not finish here. A null
     * or blank back page just finishes. Otherwise the switch is tracked, the back page is
     * dispatched, and then the activity finishes.
     */
    public override fun topBackClick() {
        AnalyticsTracker.getInstance().trackPageReload()
        if (pushBackToMain) {
            RouterHelper.openMainPage()
            return
        }
        // The null check here keeps the !! from throwing.
        if (appNavigateBackPage == null || appNavigateBackPage!!.isBlank()) {
            super.finish()
            return
        }
        AnalyticsTracker.getInstance().trackSwitchView(
            SafeValues.nonNullString(areaCode2),
            SafeValues.nonNullString(appNavigateBackPage)
        )
        UrlRouter.getInstance()
            .dispatch(mActivity, SafeValues.nonNullString(appNavigateBackPage))
        super.finish()
    }

    /**
     * Reports at most once per activity instance. The flag is set before the event is built, so a
     * later call returns early even if building fails.
     */
    fun reportViewItem() {
        if (bottomNavShown) {
            return
        }
        bottomNavShown = true
        val params = HashMap<String?, Any?>()
        params.put("currency", MMKVSettingHelper.getInstance().getCurrency())
        // In SKC mode the item comes from selectedSkc, otherwise from productStyle. A null field
        // is sent as the text "null", because toString() on a nullable value gives "null".
        // Quantity is always 1.
        if (viewModel.isSkcMode) {
            params.put(
                "items",
                arrayListOf(
                    AxonAnalytics.Companion.buildItemMap(
                        viewModel.selectedSkc?.styleId.toString(),
                        viewModel.selectedCountry,
                        viewModel.productDetail?.productName.toString(),
                        viewModel.selectedSkc?.salePrice.toString(),
                        1,
                        viewModel.selectedSkc?.productMedia?.firstOrNull()?.imgUrl.toString(),
                        1604
                    )
                )
            )
        } else {
            params.put(
                "items",
                arrayListOf(
                    AxonAnalytics.Companion.buildItemMap(
                        viewModel.productStyle?.styleId.toString(),
                        viewModel.selectedCountry,
                        viewModel.productDetail?.productName.toString(),
                        viewModel.productStyle?.salePrice.toString(),
                        1,
                        viewModel.productStyle?.productMedia?.firstOrNull()?.imgUrl.toString(),
                        1604
                    )
                )
            )
        }
        AxonAnalytics.Companion.trackEventWithData("view_item", params)
    }
}
