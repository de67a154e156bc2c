package com.solneno.ui.activity.pdp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.ReportHelper
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.pdp.bundle.PdpBundleAdapter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.DropInfoVOBeanV2
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.CartTipManager
import app.util2.ScreenSize as ScreenUtils
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.util2.UrlUtils
import app.route.RouterHelper
import app.router.UrlRouter
import router.RouterManager
import app.ui.adapter.PdpAdapters
import countdown.ActionWrapper
import countdown.CountdownTick

/**
 * PDP 商品详情页主 Activity
 */
@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    companion object {

        /**
         * These exact strings are matched against FeatureFlagManager.soldOutTestGroup in
         * onAddCartClick and mapped to groups A, B and C; any other value, including an unset one,
         * is reported as group D.
         */
        private const val FILTER_NOT_FIND_SIMILAR = "Test 1 - find similar"
        private const val FILTER_ADD_TO_CART = "Test 2 - add to cart"
        private const val FILTER_RESTOCK_ALERT = "Test 3 - restock alert"
    }

    @JvmField
    @Autowired(name = "testId")
    var testId: Int = 0

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0

    @JvmField
    @Autowired(name = "operation_info_key")
    var operationInfo: OperationInfo? = null

    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0

    @JvmField
    @Autowired(name = "collectionId")
    var collectionId: String? = null

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    @JvmField
    @Autowired(name = "page")
    var page: Int = 0

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    @JvmField
    @Autowired(name = "is_from_product_list")
    var isFromProductList: Boolean = false

    @JvmField
    @Autowired(name = "push_back_to_main")
    var pushBackToMain: Boolean = false

    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null

    private var bundleAdapter: PdpBundleAdapter? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var dialog: DialogProductColorSizeBinding

    private var mediaAdapter: ProductMediaAdapter? = null
    private var topBannerAdapter: TopBannerLoopAdapter? = null

    private var countryCode: String = ""
    private var areaCode2: String = ""
    /**
     * -1 means no size has been chosen yet; onAddCartClick blocks adding to the cart while this is
     * -1 outside SKC mode.
     */
    private var selectedSkuIndex = -1
    private var selectedColorIndex = 0
    private var inStock: Boolean = false

    private var scrollOffset = 0f
    private var bannerPosition = 0
    private var listPosition = 0

    private var favorLoading = false
    private var combinationShown = false
    private var isPageReported = false

    private var imageView: ImageView? = null
    private var enabled: Boolean = true
    private var flashInfoText: String = ""

    private var isRecommendLoaded = false
    private var hasShippingInfo = false

    private var commentId: Long = 0

    private var bundleHandler: ActionWrapper? = null

    private var bottomSheetCallback: ActionWrapper? = null

    private val pdpObserver: CountdownTick = CountdownTick()

    private val onDetachCallback: ActionWrapper = ActionWrapper()

    private fun refreshColorSizeDialog2() {
        val skuInfo: SkuInfoBeanV2? = viewModel.selectedSkuInfo
        // A null soldOut counts as in stock, because only the value 1 means sold out.
        val isSoldOut = SafeValues.intOrZero(skuInfo?.soldOut) == 1
        // The size section is hidden only when the item is in stock and has no sizes. A sold-out
        // item keeps the section so the sold-out notice can be seen, but its size list is hidden.
        if (!isSoldOut && viewModel.sizeOptions.isEmpty()) {
            dialog.sizeLayout.sizeDivider.visibility = View.GONE
            dialog.sizeLayout.tvSizeTitle.visibility = View.GONE
            dialog.sizeLayout.llSizeInfo.visibility = View.GONE
        } else {
            dialog.sizeLayout.llSizeInfo.visibility = View.VISIBLE
            if (isSoldOut) {
                dialog.sizeLayout.llSoldOut.visibility = View.VISIBLE
                dialog.sizeLayout.tvSoldOut.text = TranslationManager.getTranslationOrResource("product.detail.outOfStock", R.string.product_detail_out_of_stock)
            } else {
                dialog.sizeLayout.llSoldOut.visibility = View.GONE
            }
            if (viewModel.sizeOptions.isNotEmpty()) {
                val noRec = viewModel.noRecommendedMessageText
                if (!noRec.isNullOrEmpty()) {
                    dialog.sizeLayout.tvSizeRecommend.visibility = View.VISIBLE
                    dialog.sizeLayout.tvSizeRecommend.text = noRec
                } else {
                    dialog.sizeLayout.tvSizeRecommend.visibility = View.GONE
                }
                dialog.sizeLayout.tvSizeTitle.setTranslationText("detail.sizingChart.productSize", R.string.product_detail_product_size)
                dialog.sizeLayout.sizeDivider.visibility = View.VISIBLE
                dialog.sizeLayout.tvSizeTitle.visibility = View.VISIBLE
                dialog.sizeLayout.rvSize.visibility = View.VISIBLE
                // A new adapter is created on every refresh, so the list always shows the current
                // sizeOptions.
                PdpAdapters.setupFlexLayout(dialog.sizeLayout.rvSize, mActivity)
                val adapter: BaseQuickAdapter<KeyValueBeanV2, QuickViewHolder> = PdpAdapters.createKeyValueAdapter()
                adapter.submitList(viewModel.sizeOptions)
                dialog.sizeLayout.rvSize.adapter = adapter
            } else {
                dialog.sizeLayout.rvSize.visibility = View.GONE
            }
        }
    }

    // ==================== 交互事件 ====================

    private fun checkSizePopup() {
        // This is skipped in SKC mode. Tracking also happens only while the color and size sheet
        // is open and the combination has not been shown.
        if (viewModel.isSkcMode) return
        val rec = viewModel.recommendSize
        if (!combinationShown && rec != null) {
            if (bottomSheetDialog?.isShowing == true) {
                trackRecommendSize(rec, "productdetail_sizepopup", 0)
            }
        }
    }

    private fun onDropClick() {
        val dropInfo: DropInfoVOBeanV2? = viewModel.productDetail?.dropInfoVO
        // dropId is passed only when the drop list flag is true and the id is not empty; otherwise
        // the list opens with "".
        val dropId = if (dropInfo?.showDropListFlag == true) {
            if (!dropInfo?.dropId.isNullOrEmpty()) {
                SafeValues.stringOrEmpty(dropInfo?.dropId)
            } else {
                ""
            }
        } else {
            ""
        }
        RouterManager.getInstance().build("/product/list").withString("pageTitle", dropInfo?.title)
            .withBoolean("isFromDropClick", true).withLong("pid", pid).withString("dropId", dropId).navigation()
        TrackingFacade.getInstance().trackDropClick()
        TrackingFacade.getInstance().trackOperationClick("", "productDetail", "0", "product_detail_drops", viewModel.productDetail?.spuCode, "")
    }

    private fun onSizeGuideClick() {
        // Nothing happens, not even tracking, when no size guide URL is set. The parameters are
        // appended in this order: areaCode, sizeUnit, pageSource.
        if (viewModel.sizeGuideUrl.isNotEmpty()) {
            RouterHelper.openUrl(
                UrlUtils.appendParam(
                    UrlUtils.appendParam(
                        UrlUtils.appendParam(viewModel.sizeGuideUrl, "areaCode", viewModel.areaCode),
                        "sizeUnit", MMKVSettingHelper.getInstance().getSizeUnit()
                    ),
                    "pageSource", "PDP"
                )
            )
            TrackingFacade.getInstance().trackSizeGuideClick("product_detail")
        }
    }

    private fun onSelectSizeClick() {
        // Size selection needs loaded product detail, and viewModel.checkCanSelectSku must also
        // agree.
        if (viewModel.productDetail == null) return
        if (viewModel.checkCanSelectSku()) {
            showColorSizeDialog()
            TrackingFacade.getInstance().trackColorSizeClick()
        }
    }

    private fun onPromotionTagClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as TagBeanV2? ?: return
        // A popup tip takes precedence over navigation. A tag opens the list only when its
        // collectionId is numeric.
        if (!item.popupContent.isNullOrEmpty()) {
            CiderDialogManager.getInstance().showPopupTip(view, "", item.popupContent, AppUtils.dp2px(150f), 0)
        } else if (!item.collectionId.isNullOrEmpty() && AppUtils.isNumber(item.collectionId)) {
            val filterIdMap = HashMap<String, String>()
            filterIdMap["collectionId"] = SafeValues.stringOrEmpty(item.collectionId)
            // This reuses the operationInfo injected by the router and overwrites its fields, so
            // later reads in this activity see the promotion tag values.
            if (operationInfo == null) {
                operationInfo = OperationInfo()
            }
            operationInfo?.operationPageTitle = "product_detail"
            operationInfo?.operationType = "promotion_tag"
            operationInfo?.operationPosition = "$position"
            operationInfo?.operationContent = item.title
            operationInfo?.operationImage = ""
            operationInfo?.linkUrl = UrlUtils.appendParam("cider://product/list", "collection_id", item.collectionId)
            val productId = viewModel.currentProductId
            // For example, product 123 and tag position 2 give
            // "product_detail-123;promotion_tag;2".
            operationInfo?.listSource = "product_detail-$productId;promotion_tag;$position"
            TrackingFacade.getInstance().trackOperationClick(
                SafeValues.stringOrEmpty(operationInfo?.linkUrl),
                SafeValues.stringOrEmpty(operationInfo?.operationPageTitle),
                SafeValues.stringOrEmpty(operationInfo?.operationPosition),
                SafeValues.stringOrEmpty(operationInfo?.operationType),
                SafeValues.stringOrEmpty(operationInfo?.operationContent),
                ""
            )
            RouterManager.getInstance().build("/product/list").withObject("filterIdMap", filterIdMap)
                .withParcelable("operation_info_key", operationInfo).navigation()
        }
    }

    private fun onNewCustomerBannerClick() {
        val newCustomer: PopupViewBean.NewCustomerVOBean? = SessionState.getInstance().newCustomerPopup
        if (UserSession.getInstance().isLogin()) {
            val ctaLinkUrl = newCustomer?.ctaLinkUrl
            if (!ctaLinkUrl.isNullOrEmpty()) {
                // Only product list links get isFromNewComeCollection=1; other links open
                // unchanged.
                val url = if (ctaLinkUrl.contains("product/list")) {
                    UrlUtils.appendParam(ctaLinkUrl, "isFromNewComeCollection", "1")
                } else {
                    SafeValues.stringOrEmpty(ctaLinkUrl)
                }
                UrlRouter.getInstance().open(mActivity, url)
            }
        } else {
            // A guest is sent straight to the link only when skipLogin is set; otherwise the guest
            // is sent to login. The login tracking runs in both cases.
            if (newCustomer != null && newCustomer.skipLogin) {
                RouterHelper.openUrl(newCustomer.ctaLinkUrl)
            } else {
                RouterHelper.toLogin(CiderApplication.getInstance(), false, false, false, true)
            }
            TrackingFacade.getInstance().trackNewCustomerLogin()
        }
        // The banner click is tracked whether or not the user is logged in.
        TrackingFacade.getInstance().trackNewCustomerBannerClick()
    }

    private fun onNewCustomerBannerClose() {
        binding.layoutNewCustomer.clNewCustomerBanner.visibility = View.GONE
        // The closed state is kept in GlobalData, not in this activity, so it outlives this
        // screen.
        SessionState.getInstance().newCustomerBannerClosed = true
    }

    private fun hideLoadingView() {
        binding.pdpLoading.loadingView.visibility = View.GONE
    }

    private fun onLayoutReadyCallback() {
        onLayoutReady()
    }

    // ==================== 购物车 ====================

    private fun onAddCartClick(source: String, addCartText: TextView) {
        // The add-to-cart events are reported on every tap, before the selection checks, so taps
        // that are then blocked are counted too.
        TrackingFacade.getInstance().trackPdpAction("Pass", pid, scrollOffset, bannerPosition)
        TrackingFacade.getInstance().trackAddCart(source)
        CompanyReportPointManager.getInstance().reportEvent(
            "product_cart",
            ProductData(
                MMKVSettingHelper.getInstance().getCurrency(),
                viewModel.productDetail?.productId.toString(),
                viewModel.productDetail?.productName,
                1,
                viewModel.pageSource
            )
        )
        ReportHelper.reportAddToCart(this, viewModel.productDetail?.productId.toString(), viewModel.pageSource)
        // In SKC mode only the SKC choice matters; the size and color indexes below are ignored.
        if (viewModel.isSkcMode) {
            if (!viewModel.hasSelectedSkc()) {
                // The limit is the screen height minus 106dp. When listPosition is beyond it, the
                // page scrolls back to the selector instead of opening the dialog.
                val limit = ScreenUtils.getScreenHeight(mActivity) - AppUtils.dp2px(106f)
                if (listPosition > limit) {
                    scrollToSkuSelector(SafeValues.longOrZero(viewModel.selectedSkc?.styleId), false)
                    return
                }
                showColorSizeDialog()
                return
            }
        } else if (selectedSkuIndex == -1 || selectedColorIndex == -1) {
            val limit = ScreenUtils.getScreenHeight(mActivity) - AppUtils.dp2px(106f)
            val tips = TranslationManager.getTranslationOrResource("cart.add.chooseSizeTips", 2131952977)
            if (listPosition > limit) {
                // The second argument is true when a color is already chosen and only the size is
                // missing.
                scrollToSkuSelector(viewModel.selectedStyleId, selectedColorIndex != -1)
            } else if (selectedSkuIndex == -1) {
                // A toast is shown instead of reopening the dialog, so a sheet that is already
                // open is not stacked again.
                if (bottomSheetDialog?.isShowing == true) {
                    ToastUtils.show(tips)
                } else {
                    showColorSizeDialog()
                }
            } else {
                ToastUtils.show(tips)
            }
            return
        }
        if (!viewModel.isSkcMode) {
            TrackingFacade.getInstance().trackSkuAddCart(viewModel.selectedSkuInfo?.skuCode)
        }
        val recommendSize = viewModel.recommendSize
        val today = TimeUtils.formatDate(System.currentTimeMillis())
        val lastShownDate = MMKVSettingHelper.getInstance().getCartPopupDate()
        // 推荐尺码弹窗每天最多弹出一次
        if (recommendSize != null && recommendSize.isShowCartPopup == true && today != lastShownDate
            && viewModel.shouldShowCartSizePopup(countryCode)
        ) {
            // On this path addToCart is not called here, and the button text stays unchanged.
            showCartRecommendSizePopup()
            MMKVSettingHelper.getInstance().setCartPopupDate(today)
        } else {
            CartTipManager.setAddSource("product_detail")
            viewModel.addToCart()
            if (!viewModel.isSkcMode) {
                val testGroup = when (FeatureFlagManager.instance.soldOutTestGroup) {
                    FILTER_NOT_FIND_SIMILAR -> "A"
                    FILTER_ADD_TO_CART -> "B"
                    FILTER_RESTOCK_ALERT -> "C"
                    else -> "D"
                }
                // The checks run in order, so a SKU with fast-ship content is reported as
                // "flashShipping" even if it is also pre-order or sold out.
                val stockType = when {
                    !viewModel.selectedSkuInfo?.fastShipContent.isNullOrEmpty() -> "flashShipping"
                    !viewModel.selectedSkuInfo?.preOrder.isNullOrEmpty() -> "preorder"
                    viewModel.selectedSkuInfo?.soldOut == 1 -> "oos"
                    else -> "normal"
                }
                TrackingFacade.getInstance().trackAddCartStock(viewModel.trackProductInfo, stockType, testGroup)
            }
            // The "adding" text is set only after addToCart has been requested.
            addCartText.text = TranslationManager.getTranslationOrResource("product.detail.adding", 2131951693)
        }
    }

    private fun onShippingInfoLoaded(result: DataResult<ShippingInfoBean>) {
        showShippingInfo(result.data)
    }

    private fun onFavoriteStateLoaded(result: DataResult<Boolean>) {
        updateFavoriteState(SafeValues.booleanOrFalse(result.data))
    }

    private fun onCartChangedResult(result: DataResult<*>) {
        onCartChanged()
    }

    private fun onSubscribeResult(result: DataResult<*>) {
        refreshSubscribeState()
    }

    private fun onTranslationLoaded(result: DataResult<TranslationResult>) {
        showTranslation(result.data)
    }

    private fun onReportContentLoaded(result: DataResult<ReportContent>) {
        val content = result.data
        // commentId must already hold the comment being reported when this result arrives; the
        // report page is opened even if the content is null.
        RouterManager.getInstance().build("/cider/report_comment").withLong("comment_id", commentId)
            .withParcelableArrayList("report_content", content?.reportPopupContent)
            .navigation()
    }

}
