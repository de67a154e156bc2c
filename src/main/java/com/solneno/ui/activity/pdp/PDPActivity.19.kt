package com.solneno.ui.activity.pdp

import actions.ActionWrapper
import android.view.View
import org.greenrobot.eventbus.Subscribe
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
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.pdp.bundle.PdpBundleAdapter
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.CiderShareManager
import events.CartAddOnEvent
import app.comments.CustomerVoUpdateEvent
import app.comments.PolicyBarUpdateEvent
import app.comments.ShoppingBagEvent
import app.comments.TranslationEvent
import org.greenrobot.eventbus.ThreadMode
import app.util2.ScreenSize as ScreenUtils
import sharing.ShareLabelHelper
import app.util.SafeValues
import app.util.ViewAnimations

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    /**
     * updateTranslation reads dialog, so it must be assigned before a TranslationEvent arrives, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: DialogProductColorSizeBinding
    var sizeRecommendShown = false
    var pageSource = ""
    var currencyCode = ""
    var couponShown = false
    var hasLoaded2 = false
    var firstColorAvailable = false
    var bannerPosition = 0
    var countryCode = ""
    var hasShippingInfo = false
    var dropListShown = false
    val bannerTexts = ArrayList<String>()
    var columnCount = 3
    var bottomSheetCallback: ActionWrapper? = null

    // Shows the next bundle title in the text switcher and schedules itself again
    val bannerRunnable: Runnable = object : Runnable {
        override fun run() {
            if (bannerTexts.isEmpty()) return
            // Wraps the index. With two texts it goes 0, 1, 0, 1.
            bannerPosition = (bannerPosition + 1) % bannerTexts.size
            header.textSwitcher.setText(bannerTexts[bannerPosition])
            // columnCount holds the scroll speed in seconds, so the default of 3 gives a 3000 ms
            // interval.
            mainHandler.postDelayed(this, columnCount * 1000L)
        }
    }

    var mediaAdapter: ProductMediaAdapter? = null
    var activePolicyId = 0L
    lateinit var header: AcPdpHeaderBinding

    var combinationHidden = false

    var combinationShown = false
    /**
     * -1 means no SKU is selected yet. updateTranslation only rewrites the size prompt in that
     * state.
     */
    var selectedSkuIndex = -1
    var selectedColorIndex = 0

    var isRecommendLoaded = false
    var isLoadedOnce = false
    var expanded = false

    @JvmField
    @Autowired(name = "testId")
    var testId = 0

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField
    @Autowired(name = "pid")
    var pid = 0L

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId = 0

    @JvmField
    @Autowired(name = "index")
    var index = 0

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo = false

    var bundleHandler: ActionWrapper? = null
    var bundleAdapter: PdpBundleAdapter? = null

    fun sharePdp(isForInviterShare: Boolean) {
        // Only a normal share, made after the stored benefit period has expired, tracks the
        // pop-up, hides the tip and restarts the period.
        if (!isForInviterShare && MMKVSettingHelper.getInstance().isShareBenefitProductDetailPageExpired) {
            val shareInfo = SessionState.getInstance().shareInfo
            if (shareInfo != null) {
                val trackingFacade = TrackingFacade.getInstance()
                val amount: String? = SafeValues.nonNullString(SessionState.getInstance().shareInfo?.totalScAmount)
                // A pid of 0 means the route passed no id, so the style id comes from the view
                // model instead.
                val styleId = if (pid == 0L) {
                    val pid2: Long = viewModel.getStyleId2()
                    pid2
                } else pid
                trackingFacade.trackLoginAttempt(amount, "pdp_share_pop_up", styleId.toString())
            }
            topBar.hideShareTip()
            MMKVSettingHelper.getInstance().setShareBenefitProductDetailPageTime()
        }
        val shareInfoX = viewModel.getShareInfo()
        shareInfoX?.let {
            var referralCode = ""
            var shareLabel = ""
            // The same label fills either referralCode or shareLabel depending on the share kind.
            // The other one stays empty.
            if (isForInviterShare) {
                referralCode = ShareLabelHelper.getShareLabel(this)
            } else {
                shareLabel = ShareLabelHelper.getShareLabel(this)
            }
            val shareLink: String?
            val isInfluencer: Boolean
            // Logged-in users share the inviter link and are flagged as influencer. Guests get the
            // plain link.
            if (UserSession.getInstance().isLoggedIn) {
                shareLink = SafeValues.nonNullString(shareInfoX.inviterShareLinkUrl)
                isInfluencer = true
            } else {
                shareLink = SafeValues.nonNullString(shareInfoX.shareLinkUrl)
                isInfluencer = false
            }
            val currentPosition: Int = header.viewPager.currentItem
            // Shares the image on the page currently visible. It is null when no media adapter is
            // set.
            val mediaBeanV2: ProductMediaBeanV2? = mediaAdapter?.getItem(currentPosition)
            // When an influencer link exists it takes precedence over both links picked above.
            if (viewModel.hasInfluencerShareLink()) {
                val shareManager = CiderShareManager.getInstance()
                val style = shareInfoX.shareDesc
                val shareImgUrl = shareInfoX.shareImgUrl
                val influShareLinkUrl =
                    SafeValues.nonNullString(shareInfoX.influencerShareLinkUrl)
                val shareInfo = SessionState.getInstance().shareInfo
                shareManager.showInviteShare(
                    this, style, shareImgUrl, influShareLinkUrl,
                    "product_detail", referralCode, shareInfo, "pdp_share_pop_up",
                    false, shareLabel, mediaBeanV2?.imgUrl,
                    false, true
                )
            } else {
                CiderShareManager.getInstance().showInviteShare(
                    this, shareInfoX.shareDesc, shareInfoX.shareImgUrl, shareLink,
                    "product_detail", referralCode, SessionState.getInstance().shareInfo,
                    "pdp_share_pop_up", isInfluencer, shareLabel, mediaBeanV2?.imgUrl,
                    false, false
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCartAddOnItemTips(event: CartAddOnEvent?) {
        val freeShippingTextView = binding.tvFreeShippingInfo
        updateFreeShippingText(freeShippingTextView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNewComerDialog(customerVoUpdateEvent: CustomerVoUpdateEvent) {
        // Nothing happens without a newcomer pop-up config, or while the window's decor view is
        // not visible.
        if (SessionState.getInstance().newCustomerPopup == null) return
        if (this.window.decorView.visibility == View.VISIBLE) {
            if (customerVoUpdateEvent.isNewCustomer) {
                // For new customers the newcomer view is hidden once the product has loaded.
                if (SessionState.getInstance().isProductLoaded) {
                    binding.newcomerBinding.newcomerView.visibility = View.GONE
                } else {
                    binding.newcomerBinding.newcomerView.visibility = View.VISIBLE
                }
            } else {
                handleNewCustomerPopup()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePolicyEvent(policyEvent: PolicyBarUpdateEvent?) {
        // A positive activePolicyId stops the loop banner and hides the policy area. Otherwise the
        // top banner is rebuilt.
        if (this.activePolicyId > 0) {
            this.header.loopBanner.stopLoop()
            this.header.policyContainer.visibility = View.GONE
        } else {
            setupTopBanner()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBag(shoppingBagEvent: ShoppingBagEvent?) {
        showBagNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(translationEvent: TranslationEvent?) {
        header.recommendTitle.setTextOrResource("detail.content.recommended",
            R.string.detail_content_recommended
        ).toUpperCaseText()
        header.reviewsTitle.text = TranslationManager.getTranslationOrResource(
            "detail.comment.reviews",
            R.string.detail_reviews
        )
        header.reviewsTitle.toUpperCaseText()
        header.seeAllText.setTextOrResource("static.common.seeAllCapitalized",
            R.string.static_see_all_capitalized
        )
        header.seeAllText.toUpperCaseText()
        viewModel.updateInchSetting(true)
        // Seeds the stored country size only when the user has none, so an explicit choice is
        // kept.
        if (MMKVSettingHelper.getInstance().userSelectCountrySize.isNullOrEmpty()) {
            MMKVSettingHelper.getInstance().userSelectCountrySize = viewModel.getCurrentSizeCode()
        }
        updateCountrySize()
        if (viewModel.isSkcMode()) {
            val newSizeText = viewModel.buildColorSizeText(firstColorAvailable, hasLoaded2, selectedColorIndex)
            dialog.setContainer.sizeContainer.text = TranslationManager.getTranslatedOrDefault(R.string.pdp_choose_color_and_size, R.string.pdp_select_color_and_size)
            header.sizeInfoText.text = newSizeText
            // With both values empty the generic "select sizes" prompt is shown. Otherwise the
            // built colour/size text is used.
            if (currencyCode.isEmpty() && pageSource.isEmpty()) {
                header.sizeSelectText.setTextOrResource("pdp.set.selectSizes",
                    R.string.pdp_set_selectSizes
                )
            } else {
                header.sizeSelectText.text = newSizeText
            }
        } else if (selectedSkuIndex == -1)  {
             header.sizeSelectText.text = TranslationManager.getTranslationOrResource("productdetailpage.size.select",
                 R.string.productdetailpage_size_select)
            dialog.productContainer.fifthImage.text = viewModel.getColorTitle() + " / " + TranslationManager.getTranslationOrResource("static.common.size",
                R.string.static_common_size
            )
            dialog.productContainer.fifthImage.toUpperCaseText()
        }
        binding.titleText.setTextOrResource("detail.content.similar",
            R.string.detail_content_similar
        ).toUpperCaseText()
        binding.priceText.setTextOrResource("shoppingBag.addItemsPage.addToBag",
            R.string.shopping_bag_addToBag
        ).toUpperCaseText()
        header.notifyMeText.text = TranslationManager.getTranslationOrResource("static.common.notifyMe",
                R.string.static_common_notify_me
            )
    }

    fun initPage() {
        loadProductThumbnail()
        selectInitialImage()
        updateFlashSaleCountdown()
        updateHeader()
        bindHeader()
        updateBnplInfo()
        setupCartButton()
        updateReviewSection()
        updateSizeSelection()
        updateColorSizeSection()
        updatePriceInfo()
        updateFlashShip()
        updateDescription()
        showDropInfo()
        // The mood view is only shown when the drop info did not show its list.
        if (dropListShown.not()) {
            showMoodView()
        }
        val freeShippingTextView = binding.tvFreeShippingInfo
        updateFreeShippingText(freeShippingTextView)
        trackInitialView()
    }

    fun trackRecommendSize(
        recommendSizeBean: ProductRecommendSizeBeanV2?,
        cateNum: String,
        fitType: Int,
    ) {
        if (UserSession.getInstance().isLoggedIn) {
            val nonNullString = SafeValues.nonNullString(recommendSizeBean?.recommendStatusDesc)
            TrackingFacade.getInstance().trackTabClick(cateNum, nonNullString, fitType.toString())
        } else {
            // Guests are tracked with "guest" in place of the recommendation status.
            TrackingFacade.getInstance().trackTabClick(cateNum, "guest", fitType.toString())
        }
        sizeRecommendShown = true
    }

    fun initTitleFlipper() {
        if (!couponShown) {
            // The switcher factory and animations are set up once. ViewSwitcher.setFactory adds
            // two child views, and a switcher holds at most two.
            couponShown = true
            header.textSwitcher.setFactory { createLoopTextView(this) }
            header.textSwitcher.setInAnimation(this, R.anim.anim_slide_in_top_to_bottom)
            header.textSwitcher.setOutAnimation(this, R.anim.anim_slide_out_top_to_bottom)
        }
    }

    fun trackSameCombination() {
        // Tracks once per activity, with one event per same-combination product. The flag is set
        // even when the list is empty or the detail is null.
        if (!isRecommendLoaded) {
            val productDetail = viewModel.getProductDetail()
            val productSameCombinationList = productDetail?.productSameCombinationList
            if (productDetail != null && !productSameCombinationList.isNullOrEmpty()) {
                for (i in productSameCombinationList.indices) {
                    val type: Int? = productSameCombinationList[i].productType
                    TrackingFacade.getInstance().trackOrderCancel(
                        pid,
                        SafeValues.nonNullString(productDetail.spuCode),
                        SafeValues.nonNullString(productDetail.productName),
                        SafeValues.intOrZero(type),
                        "productdetail_sizepopup",
                        productDetail.productCategoryId.toString()
                    )
                }
            }
            isRecommendLoaded = true
        }
    }

    fun showAddMeasurementDialog() {
        val bodyInfoByCountry = viewModel.getBodySizeInfo()
        if ("None" == bodyInfoByCountry?.addingStatus) {
            val currentCount: Int =
                MMKVSettingHelper.getInstance()
                    .getInt2("add_measurement_dialog_device", 0)
            val hasClosed = MMKVSettingHelper.getInstance().getBoolean("add_measurement_dialog_has_closed")
            // The dialog needs status "None", a device counter below 2 and the flag unset. Both
            // are stored before showing, so later calls return early while the flag stays set.
            if (currentCount < 2 && !hasClosed) {
                MMKVSettingHelper.getInstance().putInt("add_measurement_dialog_device", currentCount + 1)
                MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
                showSizeRecommendDialog()
            }
        }
    }

    fun setExpanded(isExpanded: Boolean) {
        if (isExpanded) {
            expanded = true
            updateAddToBagState(true)
            updateDialogButtons(true)
        } else {
            expanded = false
            updateAddToBagState(false)
            updateDialogButtons(false)
        }
        // Runs for both states, after the bag and dialog buttons are updated.
        updateAddToBagButton()
    }

    fun trackSearchLocation() {
        val isVisibleOnScreen = ScreenUtils.isViewVisible(header.shippingInfo.infoView)
        val sizeText = viewModel.getSizeText()
        // Fires once, only when the shipping info view is on screen and size text exists. Until
        // then later calls retry.
        if (!hasShippingInfo && isVisibleOnScreen && sizeText != null && !sizeText.isEmpty()) {
            TrackingFacade.getInstance().trackScrollCard(sizeText)
            hasShippingInfo = true
        }
    }

    fun bindBundleModule(data: PdpBundleModule?) {
        // A null module or speed falls back to 3 seconds. A speed of 5 rotates every 5000 ms.
        columnCount = data?.bundleTitleScrollSpeed ?: 3
        if (combinationHidden) {
            header.bundleEntry.visibility = View.GONE
        } else {
            header.bundleEntry.visibility = View.VISIBLE
        }
        // Removing the pending runnable first keeps each call from starting another repost chain,
        // which would rotate the titles faster.
        mainHandler.removeCallbacks(bannerRunnable)
        initTitleFlipper()
        // Cleared so that repeated binds do not append duplicate titles.
        bannerTexts.clear()
        val title = TranslationManager.getTranslationOrResource("bundle.title", R.string.bundle_title)
        val discount = TranslationManager.getTranslationOrResource("bundle.discount", R.string.bundle_discount)
        // The longer text goes first and is shown at once. On equal length, the discount leads.
        if (title.length > discount.length) {
            bannerTexts.add(title)
            bannerTexts.add(discount)
        } else {
            bannerTexts.add(discount)
            bannerTexts.add(title)
        }
        header.textSwitcher.setText(bannerTexts.getOrNull(0))
        mainHandler.postDelayed(bannerRunnable, columnCount * 1000L)
        val bundleProducts = viewModel.getBundleProducts()
        val images = bundleProducts?.productPageBundleModule?.productImages
        // Only the first bind creates the adapter, sets its click listener and attaches it to the
        // list. Later binds just submit the new images.
        val itemDray = bundleAdapter
        if (itemDray != null) {
            itemDray.submitList(images)
        } else {
            bundleAdapter = PdpBundleAdapter()
            bundleAdapter?.submitList(images)
            bundleAdapter?.setOnItemClickListener { adapter, view, position ->
                onPdpItemClick(
                    this, adapter,
                    view, position
                )
            }
            header.bundleImageList.adapter = bundleAdapter
        }
        TrackingFacade.getInstance().trackProductFavoriteCount(viewModel.getStyleId2())
        header.bundleEntry.setOnClickListener { view ->
            onBundleClick(
                this,
                view
            )
        }
    }

    fun setLikeState(isLiked: Boolean, animate: Boolean) {
        header.ivHeaderLikeProduct.isSelected = isLiked
        if (animate) {
            ViewAnimations.bounceScale(header.ivHeaderLikeProduct)
        }
    }
}
