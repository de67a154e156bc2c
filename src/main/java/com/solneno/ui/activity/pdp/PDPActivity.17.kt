package com.solneno.ui.activity.pdp

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.PageTracker
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import task.ActionWrapper
import task.CountdownTick
import router.RouterManager
import app.util.ImageLoader
import app.util.SafeValues
import app.route.RouterHelper
import org.greenrobot.eventbus.ThreadMode
import app.comments.ProductDetailRefreshEvent
import app.comments.RecommendSizeEvent
import app.comments.RefreshSizeUnitAndAreaCode
import app.comments.ShareInfoEvent
import app.comments.SizeSelectedEvent
import app.comments.SubscribeEvent
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.UrlUtils
import app.ui.adapter.PdpAdapters
import z6.AutoPerfUtil
import org.greenrobot.eventbus.Subscribe

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemClickListener<PdpListBean> {
    /**
     * This must be bound before setTagInfo or refreshProductDetailData runs.
     */
    private lateinit var header: AcPdpHeaderBinding
    /**
     * This must be inflated before RefreshSizeUnitAndAreaCode arrives. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: DialogProductColorSizeBinding
    private var subscribeDialog: SubscribeBottomDialog? = null

    private var tagAdapter: TagListAdapterV2? = null
    private var animating = false
    private var fullScreen = false
    private var isBundleShown = false
    private var isLoadedOnce = false
    private var flag = false
    private var imageSize = 0
    private var isRecommendLoaded = false
    private var secondaryPanelShown = false
    private var isDialogShown = false
    var countryCode: String? = ""
    private var cachedBitmap: Bitmap? = null
    private var combinationHidden = false
    private var combinationShown = false
    private var selectedColorIndex = 0
    private var colorStyleAdapter2: SetColorStyleAdapter? = null
    private var firstColorAvailable = false
    private var secondaryColorAvailable = false
    /**
     * A value of -1 means no sku is selected.
     */
    private var selectedSkuIndex = -1
    val videoViewManager = VideoViewManager()

    private val bannerTexts = arrayListOf<String>()
    private var isImageShown = false
    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null

    lateinit var pageSource: String
    lateinit var trackSource: String

    private var countdownTick: CountdownTick? = null
    private var bundleAction: ActionWrapper? = null
    private var secondAction: ActionWrapper? = null
    private var thirdAction: ActionWrapper? = null
    private var secondCountdownTick: CountdownTick? = null
    private var wishListAdapter: ProductForWishListAdapter? = null

    @JvmField @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField @Autowired(name = "pid")
    var pid: Long = 0

    @JvmField @Autowired(name = "moduleId")
    var moduleId: Int = 0

    @JvmField @Autowired(name = "index")
    var index: Int = 0

    override fun onItemClick(adapter: BaseQuickAdapter<PdpListBean, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_goto_product -> {
                val item = adapter.getItem(position)
                RouterManager.getInstance().build("/product/detail")
                    .withLong("pid", SafeValues.nonNullLong(item?.productId))
                    .withBoolean("is_from_product_list", false)
                    .withString("product_name", SafeValues.nonNullString(item?.productName))
                    .withLong("styleId", viewModel.getSkcIdAt(position))
                    .navigation()
            }

            R.id.iv_delete -> {
                val item = adapter.getItem(position)
                viewModel.removeFavor(SafeValues.nonNullLong(item?.productId))
                if (UserSession.getInstance().isLoggedIn) {
                    TrackingFacade.getInstance().trackRecommendBanner(
                        "productdetail_sizepopup",
                        item?.recommendSizeData?.recommendStatusDesc.toString(),
                        0.toString()
                    )
                } else {
                    TrackingFacade.getInstance().trackRecommendBanner(
                        "productdetail_sizepopup",
                        "guest",
                        0.toString()
                    )
                }
            }

            R.id.tv_size_guide -> {
                val item = adapter.getItem(position)
                // This local shadows the countryCode field.
                val countryCode = viewModel.currentSizeCode
                if (!item?.sizeGuideUrl.isNullOrEmpty()) {
                    // The guide URL gets three query params: areaCode from the view model's
                    // current size code, the saved size unit, and pageSource "PDP". Nothing opens
                    // when sizeGuideUrl is null or empty.
                    val url = UrlUtils.setQueryParam(
                        UrlUtils.setQueryParam(
                            UrlUtils.setQueryParam(
                                SafeValues.nonNullString(item?.sizeGuideUrl),
                                "areaCode",
                                countryCode
                            ),
                            "sizeUnit",
                            MMKVSettingHelper.getInstance().userSelectSizeUnit
                        ),
                        "pageSource",
                        "PDP"
                    )
                    RouterHelper.openWebUrlDefault(url)
                    TrackingFacade.getInstance().trackLanguageChange("productdetail_sizepopup")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AutoPerfUtil.onPageDestroyed(hashCode())
        // The page is removed from PageTracker only when flag is set.
        if (flag) {
            PageTracker.removePage("product_detail")
        }
        if (!SessionState.getInstance().requestQueue.isEmpty()) {
            SessionState.getInstance().requestQueue.clear()
        }
        binding.rvList.clearOnScrollListeners()
        wishListAdapter?.release()
        videoViewManager.releaseParent(this)
        screenCaptureCallback = null
        // This drops pending posts, such as the delayed playMediaVideo from
        // refreshProductDetailData, so they cannot run after destroy.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        if (countdownTick != null) {
            countdownTick = null
        }
        if (bundleAction != null) {
            bundleAction = null
        }
        if (secondAction != null) {
            secondAction = null
        }
        if (thirdAction != null) {
            thirdAction = null
        }
        if (secondCountdownTick != null) {
            secondCountdownTick = null
        }
        SessionState.getInstance().featureFlags.clear()
        // Recycling frees the pixel memory. Nulling the field keeps any later code from drawing a
        // recycled bitmap.
        cachedBitmap?.recycle()
        cachedBitmap = null
    }


    override fun onPause() {
        super.onPause()
        // Only videos visible in rvList are paused here, and onResume resumes those same videos.
        videoViewManager.pauseVisibleVideos(binding.rvList)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
        showBagNum()
        // The newcomer popup is considered only once the cart is loaded, or for a guest once
        // categories are loaded. It is hidden again when isProductLoaded is true.
        if (SessionState.getInstance().isCartLoaded || (!UserSession.getInstance().isLoggedIn && SessionState.getInstance().isCategoryLoaded)) {
            if (SessionState.getInstance().isProductLoaded) {
                binding.newcomerBinding.popupContainer.visibility = View.GONE
            } else {
                binding.newcomerBinding.popupContainer.visibility = View.VISIBLE
                // The popup image is loaded only when a URL is present. Otherwise the container
                // shows without a fresh image.
                if (!SessionState.getInstance().newCustomerPopup.imgPopupUrl.isNullOrEmpty()) {
                    ImageLoader.loadWithDefaultSize(
                        this,
                        SessionState.getInstance().newCustomerPopup.imgPopupUrl,
                        binding.newcomerBinding.ivPopup
                    )
                }
            }
        }
        if (UserSession.getInstance().isLoggedIn) {
            viewModel.observeRemindUserPay()
        }
        viewModel.loadBodySizeInfo()
        val detail = viewModel.productDetail
        // The saved country size is applied unless sizeType is exactly 1. A missing detail or a
        // null sizeType still applies it, which matches the early return in
        // refreshDialogSelectSize.
        if (detail == null || detail.sizeType == null || 1 != detail.sizeType!!) {
            val countryCode = MMKVSettingHelper.getInstance().userSelectCountrySize
            if (!countryCode.isNullOrEmpty()) {
                val tabSize = viewModel.buildTabSize(countryCode)
                applyTabSize(tabSize)
            }
        }
        // The flag is cleared first, so the share URL is requested at most once per set.
        if (animating) {
            animating = false
            if (ActivityResumeHelper.isEnabled(mActivity)) {
                TrackingFacade.getInstance().trackBoardView()
                viewModel.loadShareUrl(
                    "",
                    "",
                    viewModel.lastUpdateTime,
                    "",
                    ""
                )
            }
        }
        // Each early return in this block also skips the subscribe-dialog refresh and
        // trackSearchLocation() below. The login return at 246 leaves isLoadedOnce true, so the
        // block runs again on the next resume.
        if (isLoadedOnce) {
            if (fullScreen) {
                fullScreen = false
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                return
            }
            if (isBundleShown) {
                isBundleShown = false
                if (ActivityResumeHelper.isEnabled(mActivity)) {
                    TrackingFacade.getInstance().trackTrendRank(2, "replenishment")
                } else {
                    return
                }
            }
            // A pending register-success popup takes priority. Clearing it and isLoadedOnce
            // together means the replenishment prompt is not opened on this resume or any later
            // one until isLoadedOnce is set again.
            if (!UserSession.getInstance().userInfo.registerSuccessPopUp.isNullOrEmpty()) {
                UserSession.getInstance().userInfo.registerSuccessPopUp = ""
                isLoadedOnce = false
                return
            }
            // This is reset before opening the prompt, so the replenishment step runs at most once
            // each time isLoadedOnce is set.
            isLoadedOnce = false
            if (ActivityResumeHelper.isEnabled(mActivity)) {
                openNotifyReplenishment()
            } else if (UserSession.getInstance().isLoggedIn && MMKVSettingHelper.getInstance().isLastLoginMainMethod) {
                if (!UserSession.getInstance().userInfo.phoneNumber.isNullOrEmpty()) {
                    openNotifyReplenishment()
                } else if (!UserSession.getInstance().userInfo.email.isNullOrEmpty()) {
                    openNotifyReplenishment()
                }
            }
            if (SessionState.getInstance().isDebugMode) {
                SessionState.getInstance().isDebugMode = false
                if (UserSession.getInstance().isLoggedIn) {
                    TrackingFacade.getInstance().trackStockAlert("atgn")
                }
            }
        }
        if (subscribeDialog != null && ActivityResumeHelper.isEnabled(mActivity)) {
            subscribeDialog?.refresh()
        }

        trackSearchLocation()
    }

    override fun onStart() {
        super.onStart()
        // The view model gets the current stag event map on every start.
        val map = this.stagEventMap
        viewModel.setExtraParams(map)
        // ScreenCaptureCallback exists only from API 34. Registration here is paired with
        // unregistration in onStop, and both are skipped while the callback is null.
        if (Build.VERSION.SDK_INT >= 34 && screenCaptureCallback != null) {
            registerScreenCaptureCallback(mainExecutor, screenCaptureCallback!!)
        }
        // The same key is built in onStop, so page-view and page-leave reports pair up.
        val key = CompanyReportPointManager.getInstance().buildCacheKey("1044264", "", "")
        CompanyReportPointManager.getInstance().reportPageView(key, "", null)
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= 34 && screenCaptureCallback != null) {
            unregisterScreenCaptureCallback(screenCaptureCallback!!)
        }
        Glide.with(this).pauseRequests()
        Glide.with(this).onLowMemory()
        val key = CompanyReportPointManager.getInstance().buildCacheKey("1044264", "", "")
        CompanyReportPointManager.getInstance().reportPageLeave(key, "", null)
    }

    private fun setupAddToCartButton(tvSelectSize: TextView, styleId: String) {
        tvSelectSize.text = TranslationManager.getTranslationOrResource(
            "shoppingBag.addItemsPage.addToBag", R.string.s_add_to_bag
        ).uppercase()
        tvSelectSize.setOnClickListener { view: View ->
            AddCartHelper.getInstance().addToCart(
                mActivity,
                styleId,
                tvSelectSize,
                view
            )
        }
    }

    private fun setTagInfo() {
        val tagList = viewModel.tagList
        // The adapter, layout, decoration and click listener are set up only on the first call.
        // Later calls just submit the new list, so decorations never stack.
        if (tagAdapter != null) {
            tagAdapter?.submitList(tagList)
        } else {
            tagAdapter = TagListAdapterV2(true)
            tagAdapter?.submitList(tagList)
            header.rvTags.adapter = tagAdapter
            PdpAdapters.setupFlexLayout(header.rvTags, mActivity)
            header.rvTags.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            tagAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<TagBeanV2, *>, view: View, position: Int ->
                onTagClick(this@PDPActivity, adapter, view, position)
            }
        }
        header.rvTags.requestLayout()

        handlePromotionTags(tagList)
        // 显示或隐藏标签布局
        if (tagList.isNotEmpty()) {
            header.rvTags.visibility = View.VISIBLE
        } else {
            header.rvTags.visibility = View.GONE
        }
    }

    /**
     * 尺码标准选择回调
     * 保存选中的国家尺码并刷新尺码信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDialogSelectSize(event: SizeSelectedEvent) {
        val detail = viewModel.productDetail
        if (detail != null && detail.sizeType != null && detail.sizeType == 1) {
            return
        }

        // A missing tabSize or content is stored as an empty string through nonNullString.
        val countryCode = SafeValues.nonNullString(event.tabSize?.content)
        // 将选中的国家尺码添加到缓存中，用于下次打开时默认选中
        MMKVSettingHelper.getInstance().setUserSelectCountrySize(countryCode)
        // "Cider" is saved as the current country size but never as the right-side selection. Only
        // other codes overwrite that value.
        if ("Cider" != countryCode) {
            MMKVSettingHelper.getInstance().setUserRightSelectCountrySize(countryCode)
        }
        viewModel.refreshSkcState() // 刷新商品的尺寸
        updateSetSection()
    }

    /**
     * 监听，商品详情更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProductDetailData(event: ProductDetailRefreshEvent) {
        val colorIndex = event.colorPosition
        val valueIndex = event.mediaPosition
        if (header.rvColorStyle.adapter != null) {
            if (!viewModel.isSkcMode) {
                val styleList = viewModel.productStyles
                if (styleList == null || styleList.isEmpty()) return

                val style = viewModel.productStyles?.get(colorIndex) ?: return
                val skuInfoList = style.skuInfo ?: return
                // A one-size style has its only sku selected automatically before the style is
                // switched.
                if (viewModel.isOneSize(skuInfoList)) {
                    val skuInfo = skuInfoList[0]
                    viewModel.selectSkuInfo(skuInfo)
                }
                // The same index is passed as both style and skc position.
                viewModel.selectStyleAndSkc(colorIndex, colorIndex)
                header.rvColorStyle.adapter?.notifyDataSetChanged()
                // imageSize holds the media position from the event, not a pixel size.
                imageSize = valueIndex
                showProductMedia(style.productMedia, valueIndex)
            } else {
                val skcList = viewModel.skcList
                if (skcList == null || skcList.isEmpty()) return

                val skcListBean = viewModel.skcList?.get(colorIndex)
                viewModel.selectStyleAndSkc(colorIndex, colorIndex)
                imageSize = valueIndex
                showProductMedia(skcListBean?.productMedia, valueIndex)

                setExpanded(false)
                selectedColorIndex = colorIndex
                viewModel.refreshAddress()
                colorStyleAdapter2?.setSelectedPosition(selectedColorIndex)
                val item = colorStyleAdapter2?.getItem(selectedColorIndex) as SkcListBean?
                val productSkcIdList: List<Long>? = item?.productSkcIdList
                // Element 0 and element 1 of productSkcIdList are the two skc ids of the set. They
                // are checked separately in slots 0 and 1 below.
                val firstSkcId = SafeValues.nonNullLong(productSkcIdList?.get(0))
                val secondSkcId = SafeValues.nonNullLong(productSkcIdList?.get(1))
                viewModel.selectSku(firstSkcId, secondSkcId)
                firstColorAvailable = viewModel.isSkuSelectedInStyle(0, firstSkcId)
                secondaryColorAvailable = viewModel.isSkuSelectedInStyle(1, secondSkcId)
                colorStyleAdapter2?.notifyDataSetChanged()
            }
            header.rvColorStyle.smoothScrollToPosition(colorIndex)
        }
        if (combinationHidden && isImageShown) {
            // Playback waits 500 ms and only happens when combinationHidden and isImageShown are
            // both true.
            mainHandler.postDelayed(Runnable {
                playMediaVideo(this@PDPActivity)
            }, 500)
        }
    }

    /**
     *  推荐尺码事件,刷新信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRecommendSizeData(event: RecommendSizeEvent) {
        viewModel.loadRecommendSize()
        viewModel.loadBodySizeInfo()
    }

    /**
     *  更新国家尺码
     *  更新尺码单位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSizeUnitAndAreaCode(event: RefreshSizeUnitAndAreaCode) {
        // An empty areaCode or sizeUnit leaves that setting unchanged. The skc state and set
        // section are refreshed in every case.
        if (event.areaCode.length > 0) {
            countryCode = event.areaCode
            MMKVSettingHelper.getInstance().setUserSelectCountrySize(countryCode)
            if (viewModel.isSkcMode) {
                val isCider: Boolean = "Cider" == viewModel.currentSizeCode
                updateCountrySizeLayout(dialog.setContainer.llHotCountrySize, isCider)
            } else {
                val isCider: Boolean = "Cider" == viewModel.currentSizeCode
                updateCountrySizeLayout(dialog.productContainer.llHotCountrySize, isCider)
            }
            // The productContainer size list is notified in both modes, including skc mode.
            dialog.productContainer.rvSize.adapter?.notifyDataSetChanged()
        }
        if (event.sizeUnit.length > 0) {
            MMKVSettingHelper.getInstance().setUserSelectSizeUnit(event.sizeUnit)
            // In skc mode the sku state is always refreshed. In style mode it is refreshed only
            // once a sku is selected, meaning selectedSkuIndex is not -1.
            if (viewModel.isSkcMode) {
                viewModel.refreshSkuState()
            } else if (selectedSkuIndex != -1) {
                viewModel.refreshSkuState()
            }
        }
        viewModel.refreshSkcState()
        updateSetSection()
    }

    /**
     * 通用转发数据加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareCustomInfoRefresh(event: ShareInfoEvent) {
        // The benefit shows only when shareInfo exists, hasShow is true, and the product-detail
        // expiry check passes. A missing shareInfo or hasShow not true hides it.
        if (SessionState.getInstance().shareInfo != null && SafeValues.booleanOrFalse(
                SessionState.getInstance().shareInfo?.hasShow
            )
        ) {
            if (MMKVSettingHelper.getInstance().isShareBenefitProductDetailPageExpired) {
                topBar.setShareBenefit(SessionState.getInstance().shareInfo?.totalScAmount)
                // The coupon event fires at most once per activity, while the share benefit is set
                // on every matching event. A pid of 0 falls back to styleId2 as the reported id.
                if (!secondaryPanelShown) {
                    TrackingFacade.getInstance().trackCouponUse(
                        SafeValues.nonNullString(SessionState.getInstance().shareInfo?.totalScAmount),
                        "pdp_share_pop_up",
                        (if (pid == 0L) viewModel.styleId2 else pid).toString()
                    )
                    secondaryPanelShown = true
                }
            }
        } else {
            topBar.hideShareBenefit()
        }
    }

    /**
     *  订阅回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSizeSubscribe(event: SubscribeEvent) {
        showSubscribeDialog()
    }
}
