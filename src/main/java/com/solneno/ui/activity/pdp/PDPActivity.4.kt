package com.solneno.ui.activity.pdp

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.databinding.ItemTextLayoutBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.SecondaryMenusTextsBean
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.gyf.immersionbar.ImmersionBar
import app.util2.AppUtils
import app.util2.CartTipManager
import app.util2.DeviceUtils
import app.util2.RichTextBuilder
import app.util2.ScreenSize as ScreenUtils
import app.route.RouterHelper
import app.util.SafeValues
import app.util.ViewAnimations

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean?>{

    companion object {
        @JvmStatic
        fun quickAddToCart(
            activity: PDPActivity,
            view: View?,
        ) {
            // Returns when the view or its tag is null; any other tag must be a ProductListBean,
            // because the cast is not a safe cast.
            val pdpListBean = view?.tag as ProductListBean? ?: return
            CartTipManager.setCurrentTipType("productlist_ymail")

            TrackingFacade.instance.trackProductListExposure(pdpListBean)
            val currentProductList = activity.viewModel.visibleProductList()
            // indexOf gives -1 for an absent item, so the contains check maps "not in the visible
            // list" to position 0 instead.
            val index =
                if (currentProductList.contains(pdpListBean)) currentProductList.indexOf(
                    pdpListBean
                ) else 0
            // The position part of the key is 1-based, so productHolderIndex 0 becomes "1".
            val elementId =
                CompanyReportPointManager.instance.buildCacheKey(
                    pdpListBean.pageName,
                    pdpListBean.sectionId,
                    (pdpListBean.productHolderIndex + 1).toString()
                )
            val containerId = CompanyReportPointManager.instance.buildContainerKey(pdpListBean.containerName, "P-" + pdpListBean.productId)
            val params = HashMap<String, Any>()
            params["lastHomeOperationSpm"] = SessionState.instance.sessionKey
            params["lastHomeOperationScm"] = SessionState.instance.sessionSecret
            params["stagEventInfo"] =
                CompanyReportPointManager.instance.buildStrategyString(activity.stagEventMap)
            // putAll runs after the fixed keys, so a pointTracking entry with the same key
            // replaces the session or stagEventInfo value.
            if (pdpListBean.pointTracking != null && !pdpListBean.pointTracking
                    .isEmpty()
            ) {
                params.putAll(
                    pdpListBean.pointTracking
                )
            }
            CompanyReportPointManager.instance.reportQuickAddToShoppingBag(
                elementId,
                containerId,
                params
            )

            // Reports a quantity of 1 at the first style's sale price; productStyle must hold at
            // least one entry or indexing it throws.
            CompanyReportPointManager.instance.uploadProductData(
                "product_cart", ProductData(
                    MMKVSettingHelper.getInstance().currency,
                    pdpListBean.productId.toString(),
                    pdpListBean.productName,
                    1,
                    pdpListBean.productStyle[0].salePrice
                )
            )
            FacebookEventLogger.logAddToCart(activity, pdpListBean.productId.toString(), pdpListBean.productStyle[0].salePrice)

            val skipBean = pdpListBean.skipAddItemPopViewInfo
            val businessTracking = pdpListBean.businessTracking
            // Adds straight to the cart only when the skip flag is exactly 1, skuId is positive
            // and businessTracking is non-empty; every other case opens the quick-add picker.
            if (skipBean != null && skipBean.skipAddItemPopView == 1 && skipBean.skuId > 0 && businessTracking != null && businessTracking.length != 0) {
                val skuId = skipBean.skuId
                val size = skipBean.size
                val sizeLabel = SafeValues.nonNullString(size)
                val sizeCodeId: String? = ""
                activity.viewModel.addToCart(pdpListBean, elementId, params,skuId, pdpListBean.listSource,
                    sizeLabel, sizeCodeId, pdpListBean.productHolderIndex.toString(), "", "1", pdpListBean.businessTracking)

                AxonAnalytics.trackAddToCart(pdpListBean)
            } else {
                val pageInfoBean = pdpListBean.pageInfo
                RouterHelper.openQuickAddCartWithDefault(
                    0,
                    SafeValues.intOrZero(pageInfoBean?.currentPage),
                    index,
                    pdpListBean.productId,
                    0,
                    1,
                    2,
                    "quick_add_cart",
                    "0",
                    pdpListBean.listTitle,
                    "",
                    pdpListBean.productName,
                    pdpListBean.businessTracking,
                    ""
                )
            }
            // Runs in both branches, so SKU selection is tracked whether the item was added
            // directly or the picker was opened.
            TrackingFacade.instance.trackSkuSelect(
                index.toString() + "",
                pdpListBean.productId,
                pdpListBean.spuCode,
                pdpListBean.productName,
                "ProductDetail",
                SessionState.instance.lastUpdateTime.toString() + ""
            )
        }

        @JvmStatic
        fun showTipDialog(
            trackExposure: Boolean, bean: SecondaryMenusTextsBean,
            binding: ItemTextLayoutBinding, view: View,
        ) {
            // Deep-link tracking needs both trackExposure and a content type of exactly 1; a null
            // content type skips it, but the popup still shows.
            if (trackExposure) {
                val contentType = bean.contentType
                if (contentType != null && contentType == 1) {
                    TrackingFacade.instance.trackDeepLink("PDP")
                }
            }
            CiderDialogManager.instance.createTextPopup(
                binding.titleText,
                "", bean.tipMsg,
                AppUtils.dpToPx(200.0f), 0
            )
        }

        /**
         * A favored product returns before anything is tracked, and media view is tracked before
         * the share-info check, so a product without share info is still counted.
         */
        fun trackMediaExposure(activity: PDPActivity) {
            if (activity.viewModel.isFavored()) {
                return
            }
            TrackingFacade.instance.trackMediaView(activity.viewModel.productListItemsId())
            if (activity.viewModel.getShareInfo() == null) {
                return
            }
            var headerBinding = activity.header

            val i = headerBinding.viewPager.currentItem
            val item = activity.mediaAdapter?.getItem(i)
            // With no media adapter, or a current page that is not a ProductMediaBeanV2, the share
            // state is left unchanged.
            if (item is ProductMediaBeanV2) {
                activity.resetMediaState()
                activity.sharePdp(true)

                // The share view stays visible for 3 seconds before hideShareRunnable calls
                // sharePdp(false).
                activity.mainHandler.postDelayed(activity.hideShareRunnable, 3000L)
            }
        }
    }
    @JvmField
    @Autowired(name = "businessTracking")
    var businessTracking: String? = null

    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    @JvmField
    @Autowired(name = "is_from_search_product_list")
    var isFromSearchProductList: Boolean = false

    private var moodAdapter: PdpMoodAdapterV2? = null

    private var subscribeDialog: SubscribeBottomDialog? = null

    private lateinit var dialog: DialogProductColorSizeBinding

    private lateinit var header: AcPdpHeaderBinding

    private lateinit var ivProductThumb: ImageView

    private lateinit var pageSource: String

    private lateinit var countryCode: String

    private var bannerPosition = 0

    private var flag = false

    private var thumbAlpha = 0f

    private var listPosition = 0

    private var secondaryFlag = false

     private var selectedColorIndex = 0

    /**
     * A single Runnable instance, so the same object that is posted can also be matched by
     * removeCallbacks.
     */
    private val hideShareRunnable = Runnable { sharePdp(false) }

    private var cachedBitmap: Bitmap? = null

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0L

    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = 0L

    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0L

    @JvmField
    @Autowired(name = "collectionId")
    var collectionId: String? = null

    @JvmField
    @Autowired(name = "testId")
    var testId: Int = 0

    private var hasTrackedExposure = false

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField
    @Autowired(name = "listType")
    var listType: Int = 0

    private var favorLoading = false

    @JvmField
    @Autowired(name = "moduleTitle")
    var moduleTitle: Int = 0

    private var hasTrackedPayment = false

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    @JvmField
    @Autowired(name = "page")
    var page: Int = 0

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    private val bannerTexts = ArrayList<String>()

    private var topBannerAdapter: TopBannerLoopAdapter? = null

    @JvmField
    @Autowired(name = "operation_info_key")
    var operationInfo: OperationInfo? = null

    @JvmField
    @Autowired(name = "push_back_to_main")
    var pushBackToMain: Boolean = false

    @JvmField
    @Autowired(name = "product_sale_price")
    var productSalePrice: String = ""

    @JvmField
    @Autowired(name = "product_original_price")
    var productOriginalPrice: String = ""

    @JvmField
    @Autowired(name = "utmSource")
    var utmSource: String = ""

    @JvmField
    val booleanFlags = HashMap<String, Boolean>()

    private fun showSubscribeDialog() {
        val bottomDialog = SubscribeBottomDialog(mActivity, R.style.SharePopWindow)
        subscribeDialog = bottomDialog
        bottomDialog.bindViewModel(viewModel)
        // Clearing the field on dismiss lets a later call create a new dialog, and
        // performTranslucent restores the activity's bar styling.
        bottomDialog.setOnDismissListener {
            it?.dismiss()
            performTranslucent()
            subscribeDialog = null
        }
        bottomDialog.show()
        ImmersionBar.with(mActivity, bottomDialog)
            .navigationBarColor(R.color.black).navigationBarDarkIcon(true).init()
    }

    private fun refreshColorSizeDialog() {
        val recommendTagText = viewModel.getRecommendTagText()
        // A null or empty recommend tag hides the subtitle instead of showing a blank line.
        if (recommendTagText == null || recommendTagText.length == 0) {
            dialog.productContainer.subtitleText.visibility = View.GONE
        } else {
            dialog.productContainer.subtitleText.visibility = View.VISIBLE
            dialog.productContainer.subtitleText.text =
                viewModel.getRecommendTagText()
        }
        dialog.productContainer.titleText.text = "${viewModel.colorTitle}" + " / " + TranslationManager.getTranslationOrResource("static.common.size", R.string.size)
        dialog.productContainer.titleText.toUpperCaseText()
        refreshSingleProductColorList()
        refreshSizeText()
        refreshCountrySizeVisibility()
        refreshSingleProductSizeList()
        refreshColorSizeDialog2()
        refreshRecommendSize()
    }

    private fun initView() {

        // The thumbnail and top bar start fully transparent and fade in as the list scrolls.
        ivProductThumb = findViewById(R.id.image_view)
        ivProductThumb.setOnClickListener { view: View ->
            scrollToTop(
                this@PDPActivity,
                view
            )
        }

        topBar.setRootAlpha(0)
        ivProductThumb.imageAlpha = 0

        topBar.setIvLeftDrawable(
            R.drawable.ic_back_black, null)
        topBar.setRightDrawable(R.drawable.ic_share_black)
        topBar.setRightIconWithClick(
            R.drawable.ic_question,
            DeviceUtils.dpToPx(5f)
        ) { v -> onSizeChartClick(this@PDPActivity, v) }
        ivProductThumb.imageAlpha = 0

        val str = RichTextBuilder.create(
            TranslationManager.getTranslationOrResource(
                "product.detail.viewBag",
                R.string.view_bag
            )
        ).setUnderline()
        binding.priceText.text = str.build()
        binding.actionLayout.setOnClickListener { view: View ->
            onCartClick(
                this@PDPActivity,
                view
            )
        }

        // Scroll distance after which the top bar is fully opaque
        val maxScroll = ((ScreenUtils.getScreenWidth(this)) * 500 / 375) - DeviceUtils.dpToPx(44f) - 1
        // Example: a 1080px-wide screen at density 3 gives maxScroll = 1080*500/375 - 132 - 1 =
        // 1307. The multiplication comes before the division so integer truncation does not lose
        // precision.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                // 0 is the idle state. shareRunnable fires only after the list has stayed idle for
                // 1 second, because any drag or fling cancels the pending post.
                if (i == 0) {
                    mainHandler.postDelayed(
                        this@PDPActivity.shareRunnable, 1000
                    )
                } else {
                    mainHandler.removeCallbacks(
                        this@PDPActivity.shareRunnable
                    )
                    // isAnalyticsEnabled acts as a one-shot latch: the blink plays on the first
                    // scroll, then the flag is cleared so it never repeats.
                    if (SessionState.instance.isAnalyticsEnabled) {
                        ViewAnimations.blinkProperty(binding.newcomerBinding.ivNewComerSmall,
                            "translationX",
                            0.0f,
                            ScreenUtils.dpToPx(
                                CiderApplication.getApplicationInstance(),
                                29.0f
                            )
                        )
                        SessionState.instance.isAnalyticsEnabled = false
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                // scrollY accumulates every dy, so scrolling back up lowers it again.
                scrollY = scrollY + i2
                if (scrollY > maxScroll) {
                    topBar.setRootAlpha(255)
                    ivProductThumb.imageAlpha = 255
                } else {
                    // Example: scrollY 653 with maxScroll 1307 gives (653/1307)*255 = 127, about
                    // half opacity.
                    val intValue = ((scrollY * 1.0f / maxScroll) * 255).toInt()
                    topBar.setRootAlpha(intValue)
                    ivProductThumb.imageAlpha = intValue
                }
                val blockVisible = ScreenUtils.isViewVisible(header.blockRecyclerView)
                // Each exposure below is reported at most once per activity; its flag latches on
                // the first scroll where the view is visible.
                if (!trackedExposure && blockVisible) {
                    TrackingFacade.instance.trackBlockView("product_detail")
                    trackedExposure = true
                }
                val linearVisible = ScreenUtils.isViewVisible(header.linearContainer)
                // favorLoading doubles as the latch for the linearContainer exposure.
                if (!favorLoading && linearVisible) {
                    TrackingFacade.instance.trackTopView()
                    favorLoading = true
                }
                updateScrollState()
                val scoreVisible = ScreenUtils.isViewVisible(header.scoreContainer)
                if (!hasTrackedExposure && scoreVisible) {
                    TrackingFacade.instance.trackScore(
                        "Pass",
                        this@PDPActivity.pid,
                        this@PDPActivity.thumbAlpha,
                        this@PDPActivity.listPosition
                    )
                    hasTrackedExposure = true
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                super.onScrollStateChanged(recyclerView, i)
                // Both idle (0) and dragging (1) clear firstLaunch once the first visible item is
                // at position 3 or later; nothing here sets it back to true.
                if ((i == 0 || i == 1) && binding.recyclerView.layoutManager is LinearLayoutManager && (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 3) {
                    firstLaunch = false
                }
            }
        })
        viewModel.setOperationInfo(
            collectionId,
            listTitle,
            listType,
            moduleTitle,
            moduleId,
            page,
            index,
            operationInfo,
            businessTracking
        )
        viewModel.skuId = styleId
        viewModel.sizeGuideTitle = utmSource

        // The scroll listeners above read header only when scroll events arrive, which happens
        // after this assignment. Reading a lateinit binding earlier would throw.
        dialog = DialogProductColorSizeBinding.inflate(layoutInflater)
        header = AcPdpHeaderBinding.inflate(layoutInflater)

        // The header has to be attached before refreshHeaderState and the later setup calls that
        // use header views.
        binding.recyclerView.setHeaderView(header.root)

        refreshHeaderState()

        setButtonText(
            binding.btnSubmit,
            "product_detail"
        )

        onDebouncedViewClick(
            dialog.clNotifyMe
        )
        onDebouncedViewClick(
            header.clNotifyMe
        )
        bindCommentClick(
            binding.btnFindSimilar
        )

        topBar.setRootAlpha(0)

        binding.recyclerView.addItemDecoration(
            DressProductItemDecoration(
                1,
                AppUtils.dpToPxWithContext(mActivity, 0f),
                AppUtils.dpToPxWithContext(mActivity, 2f),
                AppUtils.dpToPxWithContext(mActivity, 12f)
            )
        )
        updateHeaderTexts()

        setupWishListAdapter()

        binding.refreshLayout.setOnRefreshListener { onRefresh(this@PDPActivity, it) }

        header.tvRecommendTitle
            .setTextOrResource(
                "detail.content.recommended",
                R.string.detail_content_recommended
            )
            .toUpperCaseText()

        header.ivFavor
            .setOnClickListener { view: View ->
                onFavorClick(
                    this@PDPActivity,
                    view
                ) }

        // The media adapter is only created when bitmapUrl is non-empty. Otherwise mediaAdapter
        // stays null and trackMediaExposure finds no item.
        bitmapUrl?.takeIf { it.isNotEmpty() }?.let {
            val bean = ProductMediaBeanV2(
                bitmapUrl!!, "IMAGE"
            )
            var
                    videos = mutableListOf(bean)
            mediaAdapter = ProductMediaAdapter(bitmapUrl)
            mediaAdapter?.submitList(videos)

            header.viewPager.adapter = mediaAdapter
            setupMediaPageListener()
            setupMediaClickListener()
        }
        header.dropContainer
            .setOnClickListener { view: View ->
                onDropClick(
                    this@PDPActivity,
                    view
                )
            }
        header.linearContainer
            .setOnClickListener { view: View ->
                onNotifyClick(
                    this@PDPActivity,
                    view
                )
            }
        val params =
            binding.newcomerBinding.ivNewComerSmall.layoutParams as ViewGroup.MarginLayoutParams
        // Lifts the small newcomer badge 186dp above the bottom edge.
        params.bottomMargin = AppUtils.dpToPx(186.0f)
        binding.newcomerBinding.ivNewComerSmall.layoutParams = params
        binding.newcomerBinding.ivNewComerSmall.setOnClickListener {
                view: View ->
            onNewCustomerClick(
                this@PDPActivity, view
            ) }
        binding.newcomerBinding.dismissButton
            .setOnClickListener { view: View ->
                onDismissBanner(
                    this@PDPActivity,
                    view
                )
            }
        registerScreenCaptureCallback2()
        // Runs last so the header, dialog, adapters and listeners all exist before data arrives.
        loadProductData()
    }

    private var mediaAdapter: ProductMediaAdapter? = null
}
