package com.solneno.ui.activity.pdp

import action.ActionWrapper
import action.CountdownTick
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.activity.pdp.bundle.PdpBundleAdapter
import com.solneno.ui.activity.pdp.comment.CommentHorizontalAdapter
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.RecommendListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.ShareUrlBean
import com.solneno.ui.bean.kt.BnplListBeanV2
import com.solneno.ui.bean.kt.Comment
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus
import app.comments.TranslationEvent
import app.route.RouterHelper
import router.RouterManager
import app.util.SafeValues
import app.util2.UrlUtils

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemClickListener<PdpListBean> {

    @JvmField
    @Autowired(name = "businessTracking")
    var businessTracking: String? = null

    var tagAdapter: TagListAdapterV2? = null

    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    var descriptionTagAdapter: ProductDescriptionTagAdapter? = null

    @JvmField
    @Autowired(name = "needNewComer")
    var needNewComer: Boolean = false

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouteFlag: String? = null

    var isRecommendSizePopoverShown: Boolean = false

    @JvmField
    @Autowired(name = "is_from_product_list")
    var isFromProductList: Boolean = false

    @JvmField
    @Autowired(name = "is_from_search_product_list")
    var isFromSearchProductList: Boolean = false

    var isSizeTipShown: Boolean = false
    var moodAdapter: PdpMoodAdapterV2? = null
    var subscribeDialog: SubscribeBottomDialog? = null
    var colorSizeDialog: BottomSheetDialog? = null
    lateinit var dialog: DialogProductColorSizeBinding
    lateinit var header: AcPdpHeaderBinding
    var setProductAdapter: PdpSetProductAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null
    var sizeIndex: Int = 0
    var selectedSizeName: String? = null
    var shareImageView: ImageView? = null
    var headerHeight: Int = 0
    var isHeaderExpanded: Boolean = false
    var ratingScore: Float = 0f
    var reviewCount: Int = 0
    var commentAdapter: CommentHorizontalAdapter? = null
    var enterTime: Long = 0
    var isDescriptionExpanded: Boolean = false
    var mediaAdapter: ProductMediaAdapter? = null
    var isMediaReady: Boolean = false
    var isBundleExposed: Boolean = false
    var isCommentExposed: Boolean = false
    var isCombinationExposed: Boolean = false
    var selectedStyleIndex: Int = 0
    var combinationAdapter: ProductCombinationAdapter? = null
    var bundleAdapter: PdpBundleAdapter? = null
    var isRecommendLoading: Boolean = false

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0

    var bannerTextIndex: Int = 0

    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = 0

    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0

    @JvmField
    @Autowired(name = "productUniqueName")
    var productUniqueName: String? = null

    @JvmField
    @Autowired(name = "collectionId")
    var collectionId: String? = null

    var isSizeTableShown: Boolean = false

    @JvmField
    @Autowired(name = "requestId")
    var requestId: String? = null

    var isMoodExposed: Boolean = false

    @JvmField
    @Autowired(name = "testId")
    var testId: Int = 0

    var isSetExposed: Boolean = false

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    var isTagExposed: Boolean = false

    @JvmField
    @Autowired(name = "listType")
    var listType: Int = 0

    var isBnplExposed: Boolean = false

    @JvmField
    @Autowired(name = "moduleTitle")
    var moduleTitle: Int = 0

    var isShippingExposed: Boolean = false

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    var isReviewExposed: Boolean = false

    @JvmField
    @Autowired(name = "page")
    var page: Int = 0

    var lastClickTime: Long = 0

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    var topBannerAdapter: TopBannerLoopAdapter? = null

    @JvmField
    @Autowired(name = "operation_info_key")
    var operationInfo: OperationInfo? = null

    var colorStyleAdapter: ColorStyleAdapter? = null

    @JvmField
    @Autowired(name = "push_back_to_main")
    var pushBackToMain: Boolean = false

    var setColorStyleAdapter: SetColorStyleAdapter? = null

    @JvmField
    @Autowired(name = "product_name")
    var productName: String = ""

    @JvmField
    @Autowired(name = "product_sale_price")
    var productSalePrice: String = ""

    @JvmField
    @Autowired(name = "product_original_price")
    var productOriginalPrice: String = ""

    @JvmField
    @Autowired(name = "product_left_tag")
    var productLeftTag: String = ""

    @JvmField
    @Autowired(name = "utmSource")
    var utmSource: String = ""

    @JvmField
    @Autowired(name = "app_navigate_back_page")
    var appNavigateBackPage: String? = ""

    val videoViewManager: VideoViewManager = VideoViewManager()
    var pageSource: String? = ""
    /**
     * Reset to true on every successful detail load before recommendations are requested.
     */
    var hasMore: Boolean = true

    // Seconds between two header banner texts
    var bannerIntervalSeconds: Int = 3

    // Banner rotation dynamic texts
    val bannerTexts: ArrayList<String> = ArrayList()
    var isFirstResume: Boolean = true
    val expandStates: HashMap<String, Boolean> = HashMap()
    var sizeUnitText: String? = ""
    var selectedSizeText: String? = ""
    /**
     * -1 means no size is selected. The dialog dismiss handler and style switching both rely on
     * this value.
     */
    var selectedSizePosition: Int = -1
    /**
     * Overwritten with the view model's area code whenever the recommended-size page is opened.
     */
    var areaCode: String = "Cider"

    val scrollAction: CountdownTick = CountdownTick { onScrollAction(this) }
    val scrollActionWrapper: ActionWrapper = ActionWrapper(scrollAction)
    var exposureAction: CountdownTick = CountdownTick { onExposureAction(this) }
    val touchPoint: FloatArray = FloatArray(2)
    var exposureActionWrapper: ActionWrapper = ActionWrapper(exposureAction)

    var isCaptureCallbackRegistered: Boolean = false
    var isStylePanelShown: Boolean = false
    var isPriceExposed: Boolean = false
    var isDescriptionExposed: Boolean = false
    var isMediaExposed: Boolean = false
    var screenCaptureCallback: Activity.ScreenCaptureCallback? = null

    var requestAction: CountdownTick = CountdownTick { onRequestAction(this) }
    var requestActionWrapper: ActionWrapper = ActionWrapper(requestAction)
    var recommendScrollY: Int = 0
    var shareTitle: String = ""
    var shareContent: String = ""
    var firstSetItemAvailable: Boolean = false
    var secondSetItemAvailable: Boolean = false
    var isSetSelectionChanged: Boolean = false
    var shareBitmap: Bitmap? = null
    var shareShortUrl: String = ""
    var shareWithImage: Boolean = false
    var isFirstFocus: Boolean = true
    var isBannerRunning: Boolean = false
    var isPaused: Boolean = false
    var pendingSource: String = ""
    val hideTipRunnable: Runnable = Runnable { hideTip(this) }
    var isTipShowing: Boolean = false
    var showTipRunnable: Runnable = Runnable { showTip(this) }
    var layoutAction: CountdownTick = CountdownTick { onLayoutAction(this) }
    var layoutActionWrapper: ActionWrapper = ActionWrapper(layoutAction)

    // Shows the next banner text in the header and schedules itself again
    val bannerRotateRunnable: Runnable = object : Runnable {
        override fun run() {
            // The index is advanced before it is read, so the first run shows the text at index 1,
            // not 0. The modulo wraps it: with 3 texts, index 4 shows text 1. bannerTexts must
            // hold at least one entry before this is posted.
            bannerTextIndex++
            val text = bannerTexts[bannerTextIndex % bannerTexts.size]
            header.textSwitcher.setText(text)
            // Reposts itself, so rotation continues until the callback is removed from the
            // handler. With the default of 3 seconds the delay is 3000 ms.
            handler.postDelayed(this, bannerIntervalSeconds * 1000L)
        }
    }

    val commentItemClickListener: BaseQuickAdapter.OnItemClickListener<Comment> =
        BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            onCommentItemClick(this, adapter, view, position)
        }

    /**
     * Nothing opens when the configured URL is null or empty. The parameters are appended in this
     * order: from, pid, areaCode, sizeUnit, pageSource.
     */
    private fun openRecommendSizePage() {
        val url = AppConfigPresenter.getConfig("K_RECOMMEND_SIZE_URL")
        if (url != null && url.length != 0) {
            val fromUrl = UrlUtils.appendParam(url, "from", "productDetail")
            // areaCode is refreshed from the view model on every call, so the stored field follows
            // the latest value.
            areaCode = viewModel.getAreaCode()
            RouterHelper.openUrl(
                UrlUtils.appendParam(
                    UrlUtils.appendParam(
                        UrlUtils.appendParam(
                            UrlUtils.appendParam(fromUrl, "pid", pid.toString()),
                            "areaCode", areaCode
                        ),
                        "sizeUnit", MMKVSettingHelper.getInstance().getSizeUnit()
                    ),
                    "pageSource", "PDP"
                )
            )
        }
    }

    /**
     * Sizes are refreshed before the price is read. An empty save-price message is treated like
     * null. The message visibility and the price color always switch together.
     */
    private fun updateDialogPrice() {
        updateDialogSizes()
        dialog.labelEight.text = viewModel.getSelectedSkc()?.salePrice
        val savePriceMessage: CharSequence? = viewModel.getSelectedSkc()?.savePriceMessage
        if (savePriceMessage != null && savePriceMessage.length != 0) {
            dialog.tvSavePrice.visibility = View.VISIBLE
            dialog.tvSavePrice.text = viewModel.getSelectedSkc()?.savePriceMessage
            dialog.labelEight.setTextColor(ContextCompat.getColor(this, 2131099800))
        } else {
            dialog.labelEight.setTextColor(ContextCompat.getColor(this, 2131099746))
            dialog.tvSavePrice.visibility = View.GONE
        }
    }

    companion object {

        @JvmStatic
        fun onSubscribeButtonClick(activity: PDPActivity, view: View) {
            activity.showSubscribeDialog()
        }

        @JvmStatic
        fun onSubscribeTextResult(activity: PDPActivity, result: DataResult<String>) {
            activity.subscribeDialog?.setSubscribeText(SafeValues.safeString(result.data))
        }

        @JvmStatic
        fun onRequestAction(activity: PDPActivity) {
            activity.viewModel.loadDelayedData()
        }

        @JvmStatic
        fun onRemindUserPayResult(activity: PDPActivity, result: DataResult<RemindUserPayBean>) {
            activity.remindUserPay(result.data)
        }

        @JvmStatic
        fun onColorSizeDialogDismiss(activity: PDPActivity, dialogInterface: DialogInterface) {
            // The recommended-size popover is offered only when the dialog closes with a size
            // selected (position not -1) and a recommended size exists. It also needs the backend
            // flag and must not have been shown before.
            if (activity.selectedSizePosition != -1 && activity.viewModel.getRecommendSize() != null) {
                val recommendSize = activity.viewModel.getRecommendSize()
                if (SafeValues.safeBoolean(recommendSize?.isShowRecommendSizePopover) &&
                    !activity.isRecommendSizePopoverShown
                ) {
                    activity.showRecommendSizePopover()
                }
            }
        }

        @JvmStatic
        fun onCartResult(activity: PDPActivity, result: DataResult<*>) {
            activity.refreshCartCount()
        }

        @JvmStatic
        fun onColorSizeDialogCloseClick(activity: PDPActivity, view: View) {
            activity.colorSizeDialog?.dismiss()
        }

        @JvmStatic
        fun onCheckResult(activity: PDPActivity, result: DataResult<Boolean>) {
            // A false or null result posts a TranslationEvent instead of calling onCheckSuccess.
            if (SafeValues.safeBoolean(result.data)) {
                activity.onCheckSuccess()
            } else {
                EventBus.getDefault().post(TranslationEvent())
            }
        }

        @JvmStatic
        fun onColorSizeDialogCancel(activity: PDPActivity, dialogInterface: DialogInterface) {
            activity.colorSizeDialog?.dismiss()
        }

        @JvmStatic
        fun onShareUrlResult(activity: PDPActivity, result: DataResult<ShareUrlBean>) {
            // Sharing goes ahead even when the request fails. In that case shareShortUrl keeps its
            // previous value, which starts as an empty string.
            if (result.status == DataStatus.SUCCESS) {
                activity.shareShortUrl = SafeValues.safeString(result.data?.shortUrl)
            }
            activity.prepareShare(activity.shareWithImage)
        }

        @JvmStatic
        fun onBundleResult(activity: PDPActivity, result: DataResult<PdpBundleModule>) {
            if (result.status == DataStatus.SUCCESS) {
                activity.bindBundle(result.data)
            }
        }

        @JvmStatic
        fun onCiderSizeStandardClick(activity: PDPActivity, layout: LinearLayout, view: View) {
            // Does nothing when the standard is already "Cider", so views are not refreshed and
            // the switch is not tracked again.
            if (MMKVSettingHelper.getInstance().getSizeStandard() == "Cider") {
                return
            }
            MMKVSettingHelper.getInstance().setSizeStandard("Cider")
            activity.viewModel.onSizeStandardChanged()
            activity.refreshSizeViews()
            // The tracked standard is read after it is written, so it always reports "Cider".
            TrackingFacade.getInstance().trackSizeStandardSwitch(
                MMKVSettingHelper.getInstance().getSizeStandard(), "external", "product_detail"
            )
            activity.bindSizeStandardTabs(layout, true)
        }

        /**
         * On success the order matters. The detail is bound before the header views are built.
         * Share info is fetched only when the view model has none yet. hasMore is reset to true
         * before loadRecommendList so recommendation paging starts over for this product.
         */
        @JvmStatic
        fun onProductDetailResult(activity: PDPActivity, result: DataResult<ProductDetailBeanV2>) {
            if (result.status == DataStatus.SUCCESS) {
                val detail = result.data
                activity.trackProductView(SafeValues.safeLong(detail?.productId), detail?.spuCode)
                activity.bindProductDetail(detail)
                activity.initHeaderViews()
                activity.updateWishState(activity.viewModel.isInWishList(), false)
                if (!activity.viewModel.hasShareInfo()) {
                    activity.viewModel.getShareCustomInfo()
                }
                activity.refreshBottomBar()
                activity.hasMore = true
                activity.loadRecommendList()
            } else {
                val exception = result.exception
                // An exception code of 0 shows the network error page, whose retry reloads the
                // detail. Any other code, or a null exception, shows the error page that leads
                // back to main.
                if (exception != null && exception.code == 0L) {
                    activity.showNetworkError { view -> onRetryClick(activity, view) }
                } else {
                    activity.showErrorPage { view -> onBackHomeClick(view) }
                }
            }
        }

        @JvmStatic
        fun onLocalSizeStandardClick(activity: PDPActivity, layout: LinearLayout, view: View) {
            val detail = activity.viewModel.getProductDetail()
            // A sizeType of 1 keeps the current size standard unchanged. The size guide dialog and
            // the tab update still run either way.
            if (detail?.sizeType != 1) {
                val localStandard = MMKVSettingHelper.getInstance().getLocalSizeStandard()
                MMKVSettingHelper.getInstance().setSizeStandard(localStandard)
                activity.viewModel.onSizeStandardChanged()
                activity.refreshSizeViews()
            }
            val sizeGuideParam = activity.viewModel.getSizeGuideParam()
            CiderDialogManager.getInstance().showSizeGuideDialog(
                activity.mActivity, sizeGuideParam, activity.viewModel.getSizeGuideType(), "product_detail"
            )
            activity.bindSizeStandardTabs(layout, false)
        }

        /**
         * Clicking the already selected position does nothing. The same index is passed as both
         * arguments of updateSelectedSetStyle.
         */
        @JvmStatic
        fun onSetStyleItemClick(activity: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (activity.selectedStyleIndex != position) {
                activity.showSetLoading(false)
                activity.selectedStyleIndex = position
                val viewModel = activity.viewModel
                val styleIndex = activity.selectedStyleIndex
                viewModel.updateSelectedSetStyle(styleIndex, styleIndex)
                activity.viewModel.onStyleChanged()
                activity.setColorStyleAdapter?.setSelectedPosition(activity.selectedStyleIndex)
                val item = adapter.getItem(position) as SkcListBean?
                val skcIds = item?.productSkcIdList
                // The first two SKC ids pair with set items 0 and 1. A null list gives null for
                // both, which then goes through safeLong.
                val firstSkcId = SafeValues.safeLong(skcIds?.get(0))
                val secondSkcId = SafeValues.safeLong(skcIds?.get(1))
                activity.viewModel.requestSetSkcs(firstSkcId, secondSkcId)
                // Availability is read from the view model only after the new SKCs are requested
                // and the selected style is updated.
                activity.firstSetItemAvailable = activity.viewModel.isSetItemAvailable(0, firstSkcId)
                activity.secondSetItemAvailable = activity.viewModel.isSetItemAvailable(1, secondSkcId)
                // Every item is redrawn because the old selection and the new one both change.
                adapter.notifyDataSetChanged()
                TrackingFacade.getInstance().trackStyleSwitch("product_detail")
            }
        }

        @JvmStatic
        fun onBackHomeClick(view: View) {
            RouterHelper.backToMain(0)
        }

        /**
         * The selected SKU is cleared first so the previous style's SKU does not carry over. With
         * autoSelectSku the first SKU of the style becomes the default and size position 0 is
         * selected. Otherwise the position is -1, meaning no size is selected.
         */
        @JvmStatic
        fun onStyleItemClick(
            activity: PDPActivity,
            autoSelectSku: Boolean,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (activity.selectedStyleIndex != position) {
                activity.selectedStyleIndex = position
                activity.colorStyleAdapter?.setSelectedPosition(position)
                val viewModel = activity.viewModel
                viewModel.setSelectedSku(null)
                activity.selectedSizePosition = if (autoSelectSku) 0 else -1
                val item = adapter.getItem(position) as ProductStyleBeanV2?
                val skuList = item?.skuInfo
                if (autoSelectSku) {
                    if (skuList != null && !skuList.isEmpty()) {
                        activity.viewModel.setDefaultSku(skuList.first())
                    }
                }
                activity.viewModel.setSelectedStyleIndex(activity.selectedStyleIndex)
                activity.viewModel.onStyleChanged()
                // sizeIndex is reset before refreshSizeInfo so the size list for the new style
                // starts at its first entry.
                activity.sizeIndex = 0
                activity.viewModel.refreshSizeInfo()
                TrackingFacade.getInstance().trackStyleSwitch("product_detail")
            }
        }

        @JvmStatic
        fun onRetryClick(activity: PDPActivity, view: View) {
            activity.loadProductDetail()
        }

        @JvmStatic
        fun onBnplLearnMoreClick(bnpl: BnplListBeanV2?, view: View) {
            RouterHelper.openUrl(bnpl?.learnMoreUrl)
        }

        @JvmStatic
        fun onWishListResult(activity: PDPActivity, result: DataResult<*>) {
            activity.onWishListChanged()
        }

        @JvmStatic
        fun onReviewsClick(activity: PDPActivity, view: View) {
            activity.openReviews()
            TrackingFacade.getInstance().trackReviewClick(activity.pid, activity.ratingScore, activity.reviewCount)
        }

        @JvmStatic
        fun onCommentListItemClick(activity: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.openReviews()
        }

        @JvmStatic
        fun onCombinationItemClick(
            activity: PDPActivity,
            list: List<RecommendListBean>,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val combination = activity.viewModel.getCombinationInfo()
            // An empty list neither navigates nor tracks. The cast requires the caller to pass an
            // ArrayList at runtime.
            if (!list.isEmpty()) {
                RouterManager.getInstance().build("/product/detailCombination")
                    .withTransition(com.solneno.R.anim.router_helper_enter_003e, com.solneno.R.anim.router_helper_exit_0016)
                    .withParcelableArrayList("combination_list", list as ArrayList<RecommendListBean>)
                    .withString("combination_title", combination?.wearItWith)
                    .withString("listTitle", combination?.listTitle)
                    .withInt("listType", SafeValues.safeInt(combination?.listType))
                    .withInt("page", SafeValues.safeInt(combination?.page))
                    .navigation()
                TrackingFacade.getInstance().trackCombinationClick(activity.viewModel.getTrackingInfo())
            }
        }

        @JvmStatic
        fun onSkuButtonClick(activity: PDPActivity, view: View) {
            activity.setClickSource("1Li30Y")
            activity.showSkuDialog(true)
        }
    }
}
