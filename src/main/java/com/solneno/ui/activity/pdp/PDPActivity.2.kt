package com.solneno.ui.activity.pdp

import action.ActionWrapper
import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.activity.pdp.bundle.PdpBundleAdapter
import com.solneno.ui.bean.RecommendListBean
import com.solneno.ui.bean.kt.Comment
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductInfoMoodVOV2
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import app.comments.ReportCommentEvent
import app.util.SafeValues
import app.util.ViewAnimations
import app.router.UrlRouter
import app.route.RouterHelper
import router.RouterManager
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @Autowired(name = "businessTracking")
    @JvmField var businessTracking: String? = null

    @Autowired(name = "bitmapUrl")
    @JvmField var bitmapUrl: String? = null

    @Autowired(name = "has_video")
    @JvmField var hasVideo: Boolean = false

    @Autowired(name = "isAppStartRouter")
    @JvmField var appStartRouter: String? = null

    var skuSwitched = false

    @Autowired(name = "is_from_product_list")
    @JvmField var isFromProductList: Boolean = false

    lateinit var dialog: DialogProductColorSizeBinding
    lateinit var header: AcPdpHeaderBinding
    var setProductAdapter: PdpSetProductAdapter? = null
    var itemCount = 0
    var isLoadedOnce = false
    var animating = false
    var isBundleShown = false
    var commentId: Long = 0L
    var screenCaptureCallback: Activity.ScreenCaptureCallback? = null
    var mediaAdapter: ProductMediaAdapter? = null
    var hasLoaded = false
    var bundleAdapter: PdpBundleAdapter? = null
    var hasShown = false

    @Autowired(name = "skuId")
    @JvmField var skuId: Long = 0L

    @Autowired(name = "pid")
    @JvmField var pid: Long = 0L

    @Autowired(name = "collectionId")
    @JvmField var collectionId: String? = null

    @Autowired(name = "testId")
    @JvmField var testId: Int = 0

    @Autowired(name = "listTitle")
    @JvmField var listTitle: String? = null

    @Autowired(name = "moduleId")
    @JvmField var moduleId: Int = 0

    @Autowired(name = "page")
    @JvmField var page: Int = 0

    @Autowired(name = "index")
    @JvmField var index: Int = 0

    var columnCount = 3
    var flashInfoText = ""
    var selectedSkuIndex = -1
    lateinit var countryCode: String
    lateinit var pendingAction: Runnable
    var bottomSheetCallback: ActionWrapper? = null

    /**
     * Fills the shipping rows of the color/size dialog: flash shipping takes precedence
     * over the tip row, which takes precedence over the estimated delivery row.
     */
    private fun refreshShippingInfo() {
        // Rows are mutually exclusive: non-empty flash content shows only the flash row, otherwise
        // the tip row, otherwise the estimated row.
        val flashShipContent = viewModel.getFlashShipContent()
        if (flashShipContent.isNotEmpty()) {
            dialog.llFlashShip.visibility = View.VISIBLE
            dialog.llTip.visibility = View.GONE
            dialog.llEstimated.visibility = View.GONE
            // Set products always show the generic flash text; a single product prefers its own
            // estimatedInfoFlash and falls back to it only when that is null or empty.
            if (viewModel.isSetProduct()) {
                dialog.tvFlashShip.text = flashShipContent
            } else {
                val estimatedInfoFlash = viewModel.getShippingInfo()?.estimatedInfoFlash
                if (!estimatedInfoFlash.isNullOrEmpty()) {
                    dialog.tvFlashShip.text = estimatedInfoFlash
                } else {
                    dialog.tvFlashShip.text = flashShipContent
                }
            }
            // Listeners are bound again on every refresh, so both the row and its icon open the
            // same flash popup.
            dialog.llFlashShip.setOnClickListener { onFlashShipClick(this, it) }
            dialog.ivFlashShipTip.setOnClickListener { onFlashShipIconClick(this, it) }
        } else {
            dialog.llFlashShip.visibility = View.GONE
            if (viewModel.getTipText().isNotEmpty()) {
                dialog.llEstimated.visibility = View.GONE
                dialog.llTip.visibility = View.VISIBLE
                // This tracking fires on each refresh that shows the tip row, not just the first
                // one.
                TrackingFacade.getInstance().trackShippingTipShow(viewModel.getSelectedCountry())
                dialog.tvTip.text = viewModel.getTipText()
                dialog.ivTip.setOnClickListener { onTipIconClick(this, it) }
                dialog.llTip.setOnClickListener { onTipClick(this, it) }
            } else {
                dialog.llTip.visibility = View.GONE
                val estimatedInfo = viewModel.getShippingInfo()?.estimatedInfo
                // A set shows an estimate only once every item is selected and none is sold out;
                // an empty estimate leaves the row's visibility untouched.
                if (viewModel.isSetProduct()) {
                    if (!viewModel.isAllSelected()) {
                        dialog.llEstimated.visibility = View.GONE
                    } else if (viewModel.hasSoldOutItem()) {
                        dialog.llEstimated.visibility = View.GONE
                    } else if (!estimatedInfo.isNullOrEmpty()) {
                        dialog.llEstimated.visibility = View.VISIBLE
                        dialog.tvEstimated.text = estimatedInfo
                    }
                } else if (selectedSkuIndex != -1 && !skuSwitched) {
                    if (!estimatedInfo.isNullOrEmpty()) {
                        dialog.llEstimated.visibility = View.VISIBLE
                        dialog.tvEstimated.text = estimatedInfo
                    }
                } else {
                    dialog.llEstimated.visibility = View.GONE
                }
            }
        }
    }

    private fun onSkuSelected(skuInfo: SkuInfoBeanV2) {
        viewModel.setSelectedSkuInfo(skuInfo)
        // The size selection is cleared before the refreshes, so every view renders the new sku
        // with no size chosen.
        viewModel.setSizeSelection(null)
        refreshPriceView()
        refreshColorView()
        refreshStockView()
        refreshSizeView()
        // Shipping runs last because it reads the selected sku and selection state set above.
        refreshShippingInfo()
    }

    private fun initDialogContent() {
        val isSet = viewModel.isSetProduct()
        if (isSet) {
            dialog.llSetProduct.visibility = View.VISIBLE
            initSetProductView()
            // The adapter is created once and reused on later opens; only the first creation
            // registers the child click listeners, so they are never added twice.
            val adapter = setProductAdapter
            if (adapter != null) {
                adapter.setSelection(viewModel.getSetSelection())
                adapter.submitList(viewModel.getProductList())
            } else {
                setProductAdapter = PdpSetProductAdapter(true, viewModel.getSetProductInfo())
                setProductAdapter?.setSelection(viewModel.getSetSelection())
                setProductAdapter?.submitList(viewModel.getProductList())
                setProductAdapter?.addOnItemChildClickListener(2131363362, this)
                setProductAdapter?.addOnItemChildClickListener(2131362212, this)
                setProductAdapter?.addOnItemChildClickListener(2131362490, this)
                dialog.layoutSetProduct.rvSetProduct.adapter = setProductAdapter
            }
        } else {
            dialog.llSingleProduct.visibility = View.VISIBLE
            initSizeList()
        }
        // Runs after the set or single layout is prepared, for both product types.
        refreshDialog()
    }

    private fun showProductMissingError(listener: View.OnClickListener) {
        showErrorView(
            TranslationManager.getTranslationOrResource("static.common.errorpagetitle", 2131953031),
            TranslationManager.getTranslationOrResource("product-service:product.errorpage.ProductMissing", 2131953032),
            TranslationManager.getTranslationOrResource("giftCard.store.goToHomepage", 2131952191),
            listener
        )
    }

    companion object {

        @JvmStatic
        fun onCombinationClick(activity: PDPActivity, list: List<RecommendListBean>, view: View) {
            val bean = activity.viewModel.getCombination()
            // An empty list neither navigates nor tracks.
            if (list.isNotEmpty()) {
                // The list is passed on as an ArrayList, so callers must supply one or the cast
                // throws.
                RouterManager.getInstance().build("/product/detailCombination").withTransition(com.solneno.R.anim.router_helper_enter_003e, com.solneno.R.anim.router_helper_exit_0016)
                    .withParcelableArrayList("combination_list", list as ArrayList<RecommendListBean>)
                    .withString("combination_title", bean?.wearItWith)
                    .withString("listTitle", bean?.listTitle)
                    .withInt("listType", SafeValues.intOrZero(bean?.listType))
                    .withInt("page", SafeValues.intOrZero(bean?.page)).navigation()
                TrackingFacade.getInstance().trackCombinationClick(activity.viewModel.getSelectedCountry())
            }
        }

        @JvmStatic
        fun onBackToHomeClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackRankingView()
            activity.reportTrackingEvent("vLxe2M")
            RouterHelper.openMainTab(0)
        }

        @JvmStatic
        fun onStateResult(activity: PDPActivity, enabled: Boolean) {
            activity.updateState(enabled)
        }

        @JvmStatic
        fun onBackToHomeSmallClick(activity: PDPActivity, view: View) {
            activity.reportTrackingEvent("vLxe2M")
            TrackingFacade.getInstance().trackRankingView()
            RouterHelper.openMainTab(0)
        }

        @JvmStatic
        fun hideMaskView(activity: PDPActivity) {
            activity.binding.maskView.visibility = View.GONE
        }

        @JvmStatic
        fun onCommentMoreClick(activity: PDPActivity, view: View) {
            activity.openCommentList()
        }

        @JvmStatic
        fun onProductViewClick(activity: PDPActivity, product: ProductDetailBeanV2, view: View) {
            activity.onProductClick(product)
        }

        @JvmStatic
        fun onShareClick(activity: PDPActivity, view: View) {
            val tracking = TrackingFacade.getInstance()
            val detail = activity.viewModel.getProductDetail()
            val spuCode = detail?.spuCode
            val detail1 = activity.viewModel.getProductDetail()
            // The category id is converted with toString on a nullable, so a missing id is sent as
            // the text "null".
            tracking.trackPdpClick("4", spuCode, (detail1?.productCategoryId).toString())
            activity.share()
        }

        @JvmStatic
        fun onFindSimilarClick(activity: PDPActivity, view: View) {
            val filterNotifyMeGroup = FeatureFlagManager.getInstance().getOutOfStockGroupName()

            // Groups are matched by exact string; "Test 1" and any unknown or missing group both
            // fall through to find similar.
            if ("Test 2 - add to cart" == filterNotifyMeGroup) {
                activity.viewModel.trackAddToCart()
            } else if ("Test 3 - restock alert" == filterNotifyMeGroup) {
                // With notifications enabled the restock subscription opens directly; otherwise
                // the notify-me dialog asks first and reports back through onNotifyMeResult.
                if (ActivityResumeHelper.isNotificationEnabled(activity.mActivity)) {
                    activity.openNotifyReplenishment()
                } else {
                    CiderDialogManager.getInstance().showNotifyMeDialog(activity.mActivity, activity.pid) { result ->
                        onNotifyMeResult(activity, result)
                    }
                    TrackingFacade.getInstance().trackSearchBarClick()
                }
                TrackingFacade.getInstance().trackBannerExpose("notify_me")
            } else {
                // For pid 123 this gives "detail_123_similar".
                val listTitle = "detail_${activity.pid}_similar"
                RouterManager.getInstance().build("/cider/similar").withString("pid", activity.pid.toString()).withString("listTitle", listTitle).withInt("listType", 3).withLong("styleId", activity.viewModel.getSelectedStyleId()).navigation()
                TrackingFacade.getInstance().trackBannerExpose("find_similar")
            }

            // Report the experiment group together with the state of the selected sku
            val testCode = when (filterNotifyMeGroup) {
                "Test 1 - find similar" -> "A"
                "Test 2 - add to cart" -> "B"
                "Test 3 - restock alert" -> "C"
                else -> "D"
            }

            // Precedence is flash shipping, then preorder, then sold out (soldOut == 1); with no
            // selected sku every check fails and "normal" is reported.
            val skuType = when {
                !activity.viewModel.getSelectedSkuInfo()?.fastShipContent.isNullOrEmpty() -> "flashShipping"
                !activity.viewModel.getSelectedSkuInfo()?.preOrder.isNullOrEmpty() -> "preorder"
                activity.viewModel.getSelectedSkuInfo()?.soldOut == 1 -> "oos"
                else -> "normal"
            }
            // Reported for every group, after whichever branch ran above.
            TrackingFacade.getInstance().trackRegionSelect(activity.viewModel.getSelectedCountry(), skuType, testCode)
        }

        @JvmStatic
        fun onProductItemClick(activity: PDPActivity, product: ProductDetailBeanV2, view: View) {
            activity.onProductClick(product)
        }

        @JvmStatic
        fun onFlashShipClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackTipClick("PDP")
            val manager = CiderDialogManager.getInstance()
            manager.showTipPopup(activity.dialog.ivFlashShipTip, "", activity.viewModel.getFlashShipPopup(), ScreenUtils.dp2Px(200f), 2, true)
        }

        /**
         * Result of the notify-me dialog; 1 continues straight to the restock subscription.
         */
        @JvmStatic
        fun onNotifyMeResult(activity: PDPActivity, result: Int) {
            // Set for every result, including unknown ones.
            activity.animating = true
            when (result) {
                // Only result 1 opens the subscription and clears isLoadedOnce; every other result
                // sets it.
                1 -> {
                    activity.openNotifyReplenishment()
                    activity.isLoadedOnce = false
                }

                // Results 2 and 3 additionally mark the bundle as shown.
                2, 3 -> {
                    activity.isLoadedOnce = true
                    activity.isBundleShown = true
                }

                else -> activity.isLoadedOnce = true
            }
        }

        @JvmStatic
        fun onFlashShipIconClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackTipClick("PDP")
            val manager = CiderDialogManager.getInstance()
            manager.showTipPopup(activity.dialog.ivFlashShipTip, "", activity.viewModel.getFlashShipPopup(), ScreenUtils.dp2Px(200f), 2, true)
        }

        @JvmStatic
        fun onReportConfirmClick(activity: PDPActivity, window: CiderPopupWindow, view: View) {
            activity.viewModel.loadReportContent()
            window.dismiss()
        }

        @JvmStatic
        fun onTipIconClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackPopupClick("product_detail")
            val tracking = TrackingFacade.getInstance()
            tracking.trackSkuTipClick(activity.viewModel.getSelectedSkuInfo()?.skuCode)
            val manager = CiderDialogManager.getInstance()
            manager.showTipPopup(activity.dialog.ivTip, "", activity.viewModel.getTipPopupText(), ScreenUtils.dp2Px(240f), 2, true)
        }

        @JvmStatic
        fun onHeaderFastShipClick(activity: PDPActivity, view: View) {
            if (activity.viewModel.getSelectedSkuInfo() != null) {
                val fastShipPopup = activity.viewModel.getSelectedSkuInfo()?.fastShipPopup
                // A null or blank popup text shows nothing and is not tracked.
                if (!fastShipPopup.isNullOrBlank()) {
                    val popup = activity.viewModel.getSelectedSkuInfo()?.fastShipPopup
                    val manager = CiderDialogManager.getInstance()
                    manager.showTipPopup(activity.header.tvFastShip, "", popup, ScreenUtils.dp2Px(240f), 2, true)
                    TrackingFacade.getInstance().trackTipClick("PDP")
                }
            }
        }

        @JvmStatic
        fun onTipClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackPopupClick("product_detail")
            val manager = CiderDialogManager.getInstance()
            manager.showTipPopup(activity.dialog.ivTip, "", activity.viewModel.getTipPopupText(), ScreenUtils.dp2Px(240f), 2, true)
        }

        @JvmStatic
        fun onHeaderSizeTipClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackPopupClick("productdetail_sizepopup")
            val manager = CiderDialogManager.getInstance()
            manager.showTipPopup(activity.header.ivSizeTip, "", activity.viewModel.getTipPopupText(), ScreenUtils.dp2Px(200f), 2, true)
        }

        @JvmStatic
        fun onMoodClick(activity: PDPActivity, mood: ProductInfoMoodVOV2?, view: View) {
            UrlRouter.getInstance().open(activity, mood?.moodLink)
            TrackingFacade.getInstance().trackMoodClick()
        }

        /**
         * Child clicks of a comment item: the menu button and the user level badge.
         */
        @JvmStatic
        fun onCommentChildClick(activity: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The nullable cast lets a missing item give a null comment instead of throwing.
            val comment = adapter.getItem(position) as Comment?
            when (view.id) {
                2131362868 -> {
                    // A missing comment id becomes 0.
                    val id = SafeValues.longOrZero(comment?.id)
                    val commentPaging = activity.viewModel.getCommentPaging()
                    // True only when exactly one comment is loaded; a null page or list gives
                    // false.
                    val isOnlyOne = commentPaging?.list?.size == 1
                    val commentEvent = ReportCommentEvent(id, view, isOnlyOne)
                    // Logged-out users are sent to login, and commentId keeps its previous value.
                    if (UserSession.getInstance().isLoggedIn()) {
                        activity.showCommentMenu(commentEvent)
                        // The id is kept on the activity so the later report confirmation can
                        // refer to it.
                        activity.commentId = SafeValues.longOrZero(commentEvent.commentId)
                    } else {
                        RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                    }
                }
                // The comment is passed even when null.
                2131364403 -> RouterManager.getInstance().build("/cider/user_level")
                    .withParcelable("comment_bean", comment).navigation()
            }
        }

        @JvmStatic
        fun animateNewComerIcon(activity: PDPActivity) {
            val icon = activity.binding.layoutNewComer.ivNewComerSmall
            // Slides the icon from 29dp right of its place back to its resting position.
            ViewAnimations.animateProperty(icon, "translationX", AppUtils.dpToPx(CiderApplication.getApplicationInstance(), 29f), 0f)
            // Records in session state that the slide-in has run.
            SessionState.getInstance().newComerAnimated = true
        }
    }
}
