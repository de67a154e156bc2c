package com.solneno.ui.activity.pdp

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.widget.CircleImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util.ImageLoader
import app.util.SafeValues
import app.comments.LoginQuitEvent
import events.PdpBackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pages.PageRegistry
import app.router.UrlRouter
import task.ActionWrapper
import app.util2.CartTipManager
import app.util2.AppUtils as DensityUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize
import app.util2.ToastUtils
import app.util2.UrlUtils

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {
    var colorStyleAdapter2: SetColorStyleAdapter? = null
    var tagAdapter2: TagListAdapterV2? = null
    var bottomSheetDialog: BottomSheetDialog? = null


    @JvmField @Autowired(name = "pid")
    @JvmField
    var pid: Long = 0

    @JvmField @Autowired(name = "productUniqueName")
    @JvmField
    var productUniqueName: String? = null

    @JvmField @Autowired(name = "collectionId")
    @JvmField
    var collectionId: String? = null

    @JvmField @Autowired(name = "listTitle")
    @JvmField
    var listTitle: String? = null

    @JvmField @Autowired(name = "moduleId")
    @JvmField
    var moduleId: Int = 0

    @JvmField @Autowired(name = "app_navigate_back_page")
    @JvmField
    var appNavigateBackPage: String? = ""

    @JvmField @Autowired(name = "is_from_product_list")
    @JvmField
    var isFromProductList = false


    @JvmField @Autowired(name = "is_from_search_product_list")
    @JvmField
    var isFromSearchProductList: Boolean = false

    var pageTag: String? = null
    var firstLaunch = false
    var isProductLoaded = false


    /**
     * Stays -1 until a size index is known. updateSizeSelection sets it to 0 when there is only
     * one size.
     */
    var selectedSkuIndex = -1

    lateinit var currencyCode: String
    lateinit var countryCode: String
    lateinit var areaCode2: String

    lateinit var header: AcPdpHeaderBinding
    lateinit var dialog: DialogProductColorSizeBinding
    lateinit var hideToastRunnable: ActionWrapper
    var pendingAction: ActionWrapper? = null
    var followUpAction: ActionWrapper? = null
    lateinit var ivProductThumb: ImageView
    var screenCaptureCallback: Activity.ScreenCaptureCallback? = null

    fun registerScreenCaptureCallback() {
        // ScreenCaptureCallback exists only from API 34, so on older devices the field stays null.
        if (Build.VERSION.SDK_INT < 34) return

        screenCaptureCallback = Activity.ScreenCaptureCallback {
            onScreenCaptured(this)
        }
    }

    fun updateTagList() {
        val tags = viewModel.buildTagList()
        if (tags.isNotEmpty()) {
            header.tagRecyclerView.adapter = tagAdapter2
            header.tagRecyclerView.visibility = View.VISIBLE
            tagAdapter2?.submitList(tags)
            handlePromotionTags(tags)
        } else {
            header.tagRecyclerView.visibility = View.GONE
        }
    }

    override fun initStagEventInfo() {
        val enableRemoveCommentAddCartButton = FeatureFlagManager.getInstance().isRemoveCommentAddCartButtonEnabled()
        // Each experiment group is recorded both in stagEventMap and as a secondary strategy param
        // under the same key. A null group is recorded as the string "null".
        stagEventMap["remove_comment_add_cart_button"] = enableRemoveCommentAddCartButton.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("remove_comment_add_cart_button", enableRemoveCommentAddCartButton.toString())
        val tag = FeatureFlagManager.getInstance().getOutOfStockGroupName()
        Logger2.logLocation("outOfStockBtnAbc = $tag")
        stagEventMap["outofstock_btn_abc"] = tag.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("outofstock_btn_abc", tag.toString())
        val deliveryConfig = FeatureFlagManager.getInstance().getPdpDeliveryConfig()
        val tag2 = deliveryConfig?.groupName
        stagEventMap["pdp_delivery_ui_exp"] = tag2.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("pdp_delivery_ui_exp", tag2.toString())
        val bundleConfig = FeatureFlagManager.getInstance().getPdpBundleConfig()
        val tag3 = bundleConfig?.groupName
        stagEventMap["pdp_bundle_exp_v2"] = tag3.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("pdp_bundle_exp_v2", tag3.toString())
    }


    // 加载商品缩略图
    fun loadProductThumbnail() {
        val url = viewModel.getSizeTip()
        if (url.isNullOrEmpty()) return
        val fitUrl = ImageUrlUtils.buildWidthRangeUrl(url, DensityUtils.dpToPx(32f))
        ImageLoader.loadWithDefaultSize(mActivity, fitUrl, binding.avatar)
        ImageLoader.loadDefault(mActivity, fitUrl, ivProductThumb)
    }

    fun playAddToCartAnimation(result: AddCartResult) {
      // When CartTipManager accepts the result, its tip replaces the in-page info layout.
      // Otherwise any pending snackbar and tip are cleared so the info layout is the only prompt.
      if(CartTipManager.acceptTipResult(result)) {
          result.tipInfo?.let { CartTipManager.showTipIfPending(this, it.type, it.content) }
      }else{
          CartTipManager.dismissSnackbar()
          CartTipManager.clearCurrentTip()
          binding.infoLayout.setVisibility(View.VISIBLE)
          // Removing the pending hide before posting again restarts the 3-second timer on repeated
          // adds, so an earlier post cannot hide the layout early.
          binding.infoLayout.removeCallbacks(hideToastRunnable)
          binding.infoLayout.postDelayed(hideToastRunnable,3000)
      }
        ToastUtils.showShortToast(result.toastMsg)
        val contentView = mActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val rightLoc = IntArray(2)
        rlRight.getLocationOnScreen(rightLoc)
        val leftLoc = IntArray(2)
        binding.avatar.getLocationOnScreen(leftLoc)
        val targetView = CircleImageView(mActivity).apply {
            setImageDrawable(binding.avatar.drawable)
        }
        val layoutParams = FrameLayout.LayoutParams(DensityUtils.dpToPx(30f), DensityUtils.dpToPx(30f))
        val startY = ScreenSize.getScreenHeight() / 2
        // The flying view is 30dp square, so subtracting 15dp centres it horizontally. For
        // example, a 1080px-wide screen at density 3 gives 540 - 45 = 495.
        val startX = (ScreenSize.getScreenWidth() / 2 - DensityUtils.dpToPx(15f)).toFloat()
        targetView.x = startX
        targetView.y = startY.toFloat()
        contentView.addView(targetView, layoutParams)
        // The quadratic curve uses the avatar's on-screen position as its control point and ends
        // half of rlRight's width to the left of rlRight's on-screen left edge, at its top.
        val path = Path().apply {
            moveTo(startX, startX)
            quadTo(leftLoc[0].toFloat(), leftLoc[1].toFloat(), (rightLoc[0] - rlRight.width / 2).toFloat(), rightLoc[1].toFloat())
        }
        val pathMeasure = PathMeasure().apply { setPath(path, false) }
        // The animated value is the distance travelled along the path, from 0 to its full length.
        // Linear interpolation keeps the speed constant.
        val animatorAlongPath = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { updateViewAlongPath(pathMeasure, this@PDPActivity, targetView, it) }
        }
        // Scale runs from 3x down to 0.5x over the same second, so the view shrinks as it nears
        // the target.
        val animatorScale = ValueAnimator.ofFloat(3.0f, 2f, 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { updateViewScale(targetView, it) }
        }
        // Both animators take the set's 1000ms duration. The listener receives the content view
        // and the flying view.
        AnimatorSet().apply {
            playTogether(animatorAlongPath, animatorScale)
            duration = 1000
            start()
            addListener(AddToCartAnimatorListener(contentView, targetView, this@PDPActivity))
        }
        // The color and size sheet closes once the animation has started.
        bottomSheetDialog?.dismiss()
    }

    fun updateShippingInfo(info: ShippingInfoBean?) {
        // Step 1: 基础有效性检查
        if (info == null) {
            header.shippingInfo.shippingContainer.visibility = View.GONE
            header.shippingInfo.shippingIcon.visibility = View.GONE
            // Step 2: 检查洗标
            val product = viewModel.getProductDetail()
            val washMarks = product?.washMarks
            // Products with wash marks leave the details container as it is.
            if (washMarks != null && !washMarks.isEmpty()) {
                return
            }
            val selectPos: Int = SafeValues.nonNullInt(colorStyleAdapter2?.getSelectedPosition())
            val tags = viewModel.buildDescriptionList(selectPos)
            // In SKC mode the details container stays visible if either of the first two
            // description entries has style attributes. Outside SKC mode only the first entry is
            // checked.
            if (viewModel.isSkcMode()) {
                if (!tags.isEmpty()) {
                    if (tags[0].styleAttrList?.isNotEmpty() == true) {
                        return
                    }
                    if (tags[1].styleAttrList?.isNotEmpty() == true) {
                        return
                    }
                }
                header.shippingInfo.detailsContainer.visibility =
                    View.GONE
            } else {
                if (tags[0].styleAttrList.isNullOrEmpty()) {
                    header.shippingInfo.detailsContainer.visibility =
                        View.GONE
                }
            }

            return
        }
        header.shippingInfo.shippingContainer.setVisibility(View.VISIBLE)
        // Step 3: 数据存在，刷新 SKU 状态
        if (viewModel.isSkcMode()) {

            // In SKC mode the SKU state always refreshes. Otherwise it refreshes only when both a
            // product detail and a selected SKU exist.
            viewModel.refreshSkuState()
        } else {
            val product = viewModel.getProductDetail()
            if (product != null) {
                val sku = viewModel.getSelectedSkuInfo()
                if (sku != null) {
                    viewModel.refreshSkuState()
                }
            }
        }
        // Step 4: 调用绑定UI的函数
        bindShippingInfo(info)
        // The dialog is updated last so it shows the refreshed SKU state.
        updateDialogContent()
    }



    /**
     * 分享商品
     */
    fun shareProduct(flag: Boolean) {
        val shareInfo = viewModel.getShareInfo() ?: return
        // Logged-in users without an influencer link share a link tagged with their uid, resolved
        // through requestShareUrl. The flag is kept in isProductLoaded for that later step.
        // Everyone else shows the poster at once with the plain share link.
        if (UserSession.getInstance().isLoggedIn() && !viewModel.hasInfluencerShareLink()) {
            isProductLoaded = flag
            val params = LinkedHashMap<String, String>()
            params["inviter_uid"] = UserSession.getInstance().getUid()
            val isOne =
                UrlUtils.addParams(SafeValues.nonNullString(shareInfo.getInviterShareLinkUrl()), params, true)
            countryCode = isOne
            viewModel.requestShareUrl(countryCode)
        } else {
            countryCode = SafeValues.nonNullString(shareInfo.getShareLinkUrl())
            showSharePoster(flag)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        if (event.isLoginFlag) {
            viewModel.loadAddresses()

            // 执行排队中的任务
            while (!SessionState.getInstance().requestQueue.isEmpty()) {
                val task = SessionState.getInstance().requestQueue.poll()
                task?.run()
            }

            viewModel.refreshAddress()
        }

        // Size data reloads for both login and logout results.
        viewModel.loadPdpSizes()
        viewModel.loadRecommendSize()
        viewModel.loadBodySizeInfo()
    }

    fun updateSizeSelection() {
        val product = viewModel.getProductDetail()
        header.sizeSection.visibility = View.VISIBLE
        header.oneSizeLayout.visibility = View.GONE
        val skus = viewModel.getSkuList()
        if (product != null) {
            val sizeType = product.getSizeType()
            // A sizeType of 1 returns early, leaving the size section visible and the one-size
            // layout hidden as set above.
            if (1 == sizeType) {
                return
            }
        }
        val isOneSize = viewModel.isOneSize(skus)
        // 只有一个尺码且商品未标记为均码时，隐藏尺码区域
        val hideSizeSection: Boolean
        // A single-size list hides the section unless oneSizeFlag is true. A null product or a
        // null flag counts as false.
        if (isOneSize) {
            var oneSizeFlag = false
            if (product != null) {
                if (product.oneSizeFlag != null) {
                    oneSizeFlag = product.oneSizeFlag!!
                }
            } else {
                oneSizeFlag = false
            }
            hideSizeSection = !oneSizeFlag
        } else {
            hideSizeSection = false
        }
        if (hideSizeSection) {
            header.sizeSection.visibility = View.GONE
        }

        // 只有一个尺码时显示单尺码视图
        if (isOneSize) {
            // With one size, index 0 is selected. Otherwise the view model's index is copied only
            // when it is not -1, so the earlier index is kept.
            this.selectedSkuIndex = 0
            header.oneSizeLayout.visibility = View.VISIBLE
            header.sizeSelector.visibility = View.GONE
        } else {
            if (viewModel.getSelectedSkuIndex() != -1) {
                this.selectedSkuIndex = viewModel.getSelectedSkuIndex()
            }
        }
    }

    fun updateColorSizeSection() {

        if (viewModel.isSkcMode()) {
            // In SKC mode the section expands only when both choices are made and that selection
            // is sold out.
            if (viewModel.areBothChosen()) {
                setExpanded(viewModel.isSelectionSoldOut())
            } else {
                setExpanded(false)
            }
        } else {
            // Outside SKC mode the activity's index is pushed to the view model, and it may still
            // be -1.
            val index = this.selectedSkuIndex
            viewModel.selectSkuByIndex(index)
        }
    }

    fun updateAddToBagState(isAddToBag: Boolean) {

        if (isAddToBag) {
            SessionState.getInstance().lastRequestTime = viewModel.getLastUpdateTime()
            binding.tagLayout.visibility = View.VISIBLE
            binding.priceText.visibility = View.GONE
            if (viewModel.isSkcMode()) {
                header.findSimilarLayout.visibility = View.GONE
            } else {
                header.sizeSelector.visibility = View.GONE
                header.findSimilarLayout.visibility = View.VISIBLE
                //绘制添加下划线
                header.findSimilarText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                header.findSimilarText.paint.isAntiAlias = true
            }
            if (viewModel.isSkcMode()) {
                binding.titleText.setTextByKey("detail.content.similar", R.string.similar).allCaps()
            } else {
                //加购按钮设置参与实验
                val abcGroupName = FeatureFlagManager.getInstance().getOutOfStockGroupName()
                // The bottom label depends on the out-of-stock experiment group. Unknown or null
                // groups fall into the else branch, which keeps find-similar visible.
                when (abcGroupName) {
                    "Test 1 - find similar" -> {
                        header.findSimilarLayout.visibility = View.GONE
                        //底部显示为Similar
                        binding.titleText.setTextByKey("detail.content.similar", R.string.similar).allCaps()
                    }

                    "Test 2 - add to cart" -> {
                        header.findSimilarLayout.visibility = View.GONE
                        //底部显示为加购
                        binding.titleText.setTextByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_basket).allCaps()
                    }

                    "Test 3 - restock alert" -> {
                        header.findSimilarLayout.visibility = View.GONE
                        binding.titleText.text = TranslationManager.getByKey(2131952446, 2131953179).uppercase()
                    }

                    else -> {
                        header.findSimilarLayout.visibility = View.VISIBLE
                        //底部显示为Similar
                        binding.titleText.setTextByKey("detail.content.similar", R.string.similar).allCaps()
                    }
                }
            }
        } else {
            header.findSimilarLayout.visibility = View.GONE
            dialog.sizeContainer.visibility = View.GONE
            binding.tagLayout.visibility = View.GONE
            binding.priceText.visibility = View.VISIBLE
            binding.priceText.setTextByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_basket)
        }
    }

    override fun onBackPress() {
        // PdpBackEvent is posted only for a first launch from a search product list. lastEventId
        // is set before posting so subscribers can read it.
        if (isFromProductList && isFromSearchProductList && firstLaunch) {
            SessionState.getInstance().lastEventId = viewModel.getStyleId2()
            //分发
            EventBus.getDefault().post(PdpBackEvent())
        }
        // When a back page is given, the switch is tracked and routed before the activity's own
        // back handling runs.
        if (!appNavigateBackPage.isNullOrBlank()) {
            AnalyticsTracker.getInstance().trackSwitchView(SafeValues.nonNullString(areaCode2), SafeValues.nonNullString(appNavigateBackPage))
            UrlRouter.getInstance().dispatch(mActivity, SafeValues.nonNullString(appNavigateBackPage))
        }
        super.onBackPress()
        reportTrackingEvent("N9SCs7")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, true)
        initView()
        PageRegistry.register(hashCode())
        if (!appNavigateBackPage.isNullOrBlank()) {
            // areaCode2 is the pid, or productUniqueName when pid is 0, the value it keeps when no
            // pid is passed. A null name gives the string "null". onBackPress reads areaCode2 only
            // under the same non-blank back-page check.
            areaCode2 = if (pid == 0L) {
                productUniqueName.toString()
            } else {
                pid.toString()
            }
            AnalyticsTracker.getInstance().trackImageZoom(SafeValues.nonNullString(areaCode2), SafeValues.nonNullString(appNavigateBackPage))
        }

    }
}
