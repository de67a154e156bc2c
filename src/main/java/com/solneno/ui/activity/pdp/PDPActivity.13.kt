package com.solneno.ui.activity.pdp

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.PushTokenManager
import com.solneno.ui.activity.main.NewComerActivity
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import helper.ActionWrapper
import registry.ActivityRegistry
import helper.CountdownTick
import app.route.RouterHelper
import router.RouterManager
import app.util2.ImageUrlUtils
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.util.ImageLoader
import app.util.SafeValues

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = 0
    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0
    @JvmField
    @Autowired(name = "index")
    var index: Int = 0
    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null
    @JvmField
    @Autowired(name = "requestId")
    var requestId: String? = null
    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0
    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null
    @JvmField
    @Autowired(name = "needNewComer")
    var needNewComer: Boolean = false
    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    lateinit var header: AcPdpHeaderBinding
    var enabled = true
    var selectedColorIndex = 0
    var areaCode = "Cider"
    var lastCountryCode: String? = null
    /**
     * updateCountdown counts this down as the remaining seconds.
     */
    var activePolicyId: Long = 0
    var sizeRecommendShown = false
    var favorLoading = false
    var descriptionTagAdapter: ProductDescriptionTagAdapter? = null

    var colorStyleAdapter2: SetColorStyleAdapter? = null
    lateinit var setProductAdapter: PdpSetProductAdapter

    /**
     * Every tick runs updateCountdown, which takes one second off activePolicyId.
     */
    val pdpObserver = object : CountdownTick() {
        override fun onTick(millisUntilFinished: Long) {
            updateCountdown()
        }
    }
    var bundleHandler: ActionWrapper? = null
    var bottomSheetCallback: ActionWrapper? = null

    fun handleNewCustomerPopup() {
        val popup = SessionState.getInstance().newCustomerPopup ?: return
        // A decor view that is not VISIBLE (0) means the page is not on screen, so no popup state
        // is used up.
        if (window.decorView.visibility != 0) return

        // Coupon collection failed toast
        if (!popup.collectCouponFailToast.isNullOrEmpty() &&
            !SessionState.getInstance().isProductLoaded &&
            !SessionState.getInstance().isSearchLoaded &&
            (SessionState.getInstance().isUserLoaded || needNewComer)) {
            SessionState.getInstance().isSearchLoaded = true
            SessionState.getInstance().isUserLoaded = false
            if (binding.newcomerBinding.couponLayout.visibility == 0) binding.newcomerBinding.couponLayout.visibility = View.GONE
            // Once isProductLoaded is set, every later call skips all three branches and only
            // hides the coupon strip.
            SessionState.getInstance().isProductLoaded = true
            ToastUtils.showToastWithLength(popup.collectCouponFailToast, 1)
            ActivityRegistry.findActivity(NewComerActivity::class.simpleName)?.finish()
            return
        }

        // Collect success toast
        if (!needNewComer && !popup.collectCouponSuccessToast.isNullOrEmpty() &&
            !SessionState.getInstance().isProductLoaded &&
            !SessionState.getInstance().isCategoryLoaded &&
            (SessionState.getInstance().isUserLoaded || needNewComer)) {
            ToastUtils.showToastWithLength(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast, 1)
            // isCategoryLoaded stops this toast on later calls. Clearing isUserLoaded also keeps
            // the failure branch from firing.
            SessionState.getInstance().isCategoryLoaded = true
            SessionState.getInstance().isUserLoaded = false
            return
        }

        // Coupon available
        if (popup.couponDateLimitDay >= 1 && !SessionState.getInstance().isProductLoaded) {
            // The tracking call fires only while isBannerLoaded is still unset.
            if (!SessionState.getInstance().isBannerLoaded) {
                AnalyticsTracker.getInstance().trackAudioPlay()
                SessionState.getInstance().isBannerLoaded = true
            }
            if (!SessionState.getInstance().isCartLoaded &&
                (UserSession.getInstance().isLoggedIn() || !SessionState.getInstance().isHomeLoaded)) {
                if (!SessionState.getInstance().isCartLoaded && !SessionState.getInstance().isProductLoaded && window.decorView.visibility == 0) {
                    if (binding.newcomerBinding.couponLayout.visibility == 0) binding.newcomerBinding.couponLayout.visibility = View.GONE
                    if (needNewComer) {
                        ActivityRegistry.findActivity(NewComerActivity::class.simpleName)?.finish()
                        RouterManager.getInstance().build("/cider/new_comer")
                            .withParcelable("newCustomerVO", popup)
                            .withBoolean("fromWeb2App", true).navigation()
                    }
                }
            } else if (SessionState.getInstance().isProductLoaded) {
                binding.newcomerBinding.couponLayout.visibility = View.GONE
            } else {
                // 0 is View.VISIBLE. This branch is reached when the cart flag is set, or when the
                // user is logged out and isHomeLoaded is set.
                binding.newcomerBinding.couponLayout.visibility = 0
            }
            return
        }

        // This is reached when no branch applies, for example when couponDateLimitDay is below 1.
        if (binding.newcomerBinding.couponLayout.visibility == 0) binding.newcomerBinding.couponLayout.visibility = View.GONE
    }

    fun updateFreeShippingText(freeShippingTextView: TextView) {
        val cart = SessionState.getInstance().cartInfo
        val addOnItem = cart?.addOnItem
        val expressFree = addOnItem?.isExpressFree
        // The line shows only when isExpressFree equals 1 and content is non-empty. A missing cart
        // or add-on item hides it.
        if (addOnItem != null && expressFree != null && 1 == expressFree) {
            if (!addOnItem.content.isNullOrEmpty()) {
                freeShippingTextView.visibility = View.VISIBLE
                freeShippingTextView.text = addOnItem.content
            } else freeShippingTextView.visibility = View.GONE
        } else freeShippingTextView.visibility = View.GONE
    }

    fun openLiveChat(v: ProductDetailBeanV2?) {
        var skuCode = ""
        if (viewModel.getSelectedSkuInfo() != null) {
            skuCode = SafeValues.nonNullString(viewModel.getSelectedSkuInfo()?.skuCode)
        }
        AnalyticsTracker.getInstance().trackAddressAction("product_detail", pid.toString(), skuCode)

        val style = viewModel.getProductStyle()
        // Empty strings stand in when no style is loaded. A null value in the template below is
        // written as the text "null", as Kotlin string templates do.
        val salePrice = if (style != null && !style.salePrice.isNullOrEmpty()) style.salePrice else ""
        val originalPrice = if (style != null) style.originalPrice else ""
        RouterHelper.openLiveChatImpl(
            this,
            "pid=$pid&spuCode=${v?.spuCode}&skuId=$skuId&skuCode=$skuCode&productName=${v?.productName}" +
                "&productPic=$bitmapUrl&salePrice=$salePrice&originalPrice=$originalPrice" +
                "&fromType=livechat&cartCount=${MMKVSettingHelper.getInstance().paramBagNum}" +
                "&areaCode=$areaCode&styleId=$styleId", true, "product_detail"
        )
    }

    fun bindHeader() {
        val hp = header
        val v = viewModel.getProductDetail()

        hp.tvHeaderProductNameV2.text = v?.productName?.uppercase()
        hp.tvHeaderProductNameV2.setOnLongClickListener { showCopyNamePopup(this, it) }
        if (viewModel.isTextEllipsized(hp.tvHeaderProductNameV2)) {
            hp.descriptionToggle.visibility = View.VISIBLE
            hp.descriptionToggle.setOnClickListener { toggleDescription(this, it) }
        } else {
            hp.descriptionToggle.visibility = View.GONE
        }
        if (viewModel.getStyleName().isNullOrEmpty()) {
            hp.tvStyleNameFallback.visibility = View.VISIBLE
        }
        if (!viewModel.getRecommendTagText().isNullOrEmpty()) {
            hp.tvRecommendTag.text = viewModel.getRecommendTagText()
            hp.tvRecommendTag.visibility = View.VISIBLE
        } else {
            hp.tvRecommendTag.visibility = View.GONE
        }

        // enabled acts as a one-shot. The first call with a size tip sets the index to -1, and
        // later calls take the page index.
        if (!viewModel.getSizeTip2().isNullOrEmpty() && enabled) {
            selectedColorIndex = -1
            enabled = false
        } else {
            selectedColorIndex = viewModel.getPageIndex()
        }
    }

    // Counts the remaining seconds down by one and reschedules itself every second until zero.
    fun updateCountdown() {
        // activePolicyId holds the remaining seconds here. Each call takes one off, so 3 becomes
        // 2, and the call that reaches 0 ends the count.
        activePolicyId -= 1
        if (activePolicyId > 0) {
            val s = TimeUtils.splitHoursMinutes(activePolicyId)
            header.tvCountdownHours.text = s[0]
            header.tvCountdownMinutes.text = s[1]
            header.tvCountdownSeconds.text = s[2]

            val callback = bottomSheetCallback
            if (callback != null) {
                // Removing before posting keeps at most one pending bottomSheetCallback. When it
                // is null, nothing is rescheduled from here.
                mainHandler.removeCallbacks(callback)
                mainHandler.postDelayed(callback, 1000)
            }
        } else {
            // At zero or below, the countdown row is hidden and the product data is loaded again.
            header.countdownContainer.visibility = View.GONE
            loadProductData()
        }
    }

    fun updateDescription() {
        val list = viewModel.buildDescriptionList(SafeValues.nonNullInt(colorStyleAdapter2?.selectedPosition))
        // An empty list leaves the size and description section exactly as it was.
        if (list.isEmpty()) return
        if (viewModel.isSkcMode()) {
            if (list.isEmpty()) {
                header.shippingInfo.sizeGroup.visibility = View.GONE
                header.shippingInfo.sizeDivider.visibility = View.GONE
                return
            }
        } else {
            // Outside SKC mode, only the first entry's attributes decide whether the section
            // shows.
            val d = list[0]
            if (d.styleAttrList.isNullOrEmpty()) {
                header.shippingInfo.sizeGroup.visibility = View.GONE
                header.shippingInfo.sizeDivider.visibility = View.GONE
                return
            }
        }

        header.shippingInfo.sizeGroup.visibility = View.VISIBLE
        header.shippingInfo.sizeDivider.visibility = View.VISIBLE

        header.shippingInfo.descriptionTitle
            .localize("product.detail.productDescription", R.string.karma_shipping_description)
            .refresh()

        val attributes = viewModel.getStyleAttributes()
        if (attributes.isEmpty()) {
            header.shippingInfo.tagRecycler.visibility = View.GONE
        } else {
            header.shippingInfo.tagRecycler.visibility = View.VISIBLE
            // The adapter is created and attached once, then reused for later lists.
            if (descriptionTagAdapter != null) {
                descriptionTagAdapter!!.submitList(attributes)
            } else {
                descriptionTagAdapter = ProductDescriptionTagAdapter()
                descriptionTagAdapter!!.submitList(attributes)
                header.shippingInfo.tagRecycler.adapter = descriptionTagAdapter
            }
        }

        val isSporty = "SPORTY_TYPE" == viewModel.getProductDetail()?.categoryType

        header.shippingInfo.sizeGroup.setOnClickListener {
            showSizeListDialog(this, list, isSporty, it)
        }

        // Sporty products report "test" when description images exist and "control" otherwise.
        if (isSporty) {
            val detail = viewModel.getProductDetail()
            if (!detail?.productDescImageList.isNullOrEmpty()) {
                AnalyticsTracker.getInstance().trackWebView("test")
            } else {
                AnalyticsTracker.getInstance().trackWebView("control")
            }
        }

        val images = viewModel.getProductDetail()?.productDescImageList
        // Only the first image is shown. With no images, the container's visibility is left
        // unchanged.
        if (!images.isNullOrEmpty()) {
            val image = images[0]
            if (!image.imgUrl.isNullOrEmpty()) {
                header.shippingInfo.imageContainer.visibility = View.VISIBLE
                val imageUrl = ImageUrlUtils.buildResizedUrl(image.imgUrl, 1)
                ImageLoader.loadWithDefaultSize(this, imageUrl, header.shippingInfo.descriptionImage)
            } else {
                header.shippingInfo.imageContainer.visibility = View.GONE
            }
        }
    }

    fun updateProductPoints() {
        val productDetail = viewModel.getProductDetail()
        val points = productDetail?.productPointList
        if (points.isNullOrEmpty()) {
            if (!viewModel.getTaxInfo().isNullOrEmpty()) {
                header.pointsContainer.visibility = View.VISIBLE
                header.tvPointsDesc.text = SafeValues.nonNullString(viewModel.getTaxInfo())
            } else {
                header.pointsContainer.visibility = View.GONE
            }
            return
        }

        // Only the first point entry is used. Without a description, the row falls back to the tax
        // info alone.
        val pv = points[0]
        if (pv.productPointDetailDescription.isNullOrEmpty()) {
            if (!viewModel.getTaxInfo().isNullOrEmpty()) {
                header.pointsContainer.visibility = View.VISIBLE
                header.tvPointsDesc.text = SafeValues.nonNullString(viewModel.getTaxInfo())
            } else {
                header.pointsContainer.visibility = View.GONE
            }
            return
        }
        header.pointsContainer.visibility = View.VISIBLE

        var content = SafeValues.nonNullString(pv.productPointDetailDescription)
        // Tax info comes first, for example "Tax included | Earn 20 points".
        if (!viewModel.getTaxInfo().isNullOrEmpty()) {
            content = viewModel.getTaxInfo() + " | " + pv.productPointDetailDescription
        }
        header.tvPointsDesc.text = content

        // The arrow appears only when the entry has a detail link.
        if (!pv.productPointDetailUrl.isNullOrEmpty()) {
            header.ivPointsArrow.visibility = View.VISIBLE
            header.pointsContainer.setOnClickListener { openPointsDetail(pv, it) }
        } else {
            header.ivPointsArrow.visibility = View.GONE
        }
    }

    fun changeCountry(id: Int, countryCode: String, name: String?) {
        // The choice is persisted before tracking and reloading, so later reads see the new code.
        MMKVSettingHelper.getInstance().setChooseCountryIdManual(id)
        MMKVSettingHelper.getInstance().setChoosePdCountryCodeManual(countryCode)
        MMKVSettingHelper.getInstance().saveCountry(countryCode, name)

        // Only codes longer than two characters are reported as keyword clicks.
        if (SafeValues.nonNullString(countryCode).length > 2) {
            AnalyticsTracker.getInstance().trackKeywordClick("PDPActivity-$countryCode-$name")
        }

        // This is reported before lastCountryCode is overwritten, so the event carries the old and
        // new codes. The first change reports a null old code.
        AnalyticsTracker.getInstance().trackReportSubmit(lastCountryCode, countryCode)
        lastCountryCode = countryCode
        PushTokenManager.getInstance().onCountryChanged()
        viewModel.loadCountryInfo(countryCode)
    }
}
