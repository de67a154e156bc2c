package com.solneno.ui.activity.pdp

import android.graphics.Paint
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.pdp.comment.CommentHorizontalAdapter
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import app.util.SafeValues
import app.util.ImageLoader2.loadImage
import app.route.RouterHelper
import router.RouterManager
import task.ActionWrapper
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.TimeUtils
import java.util.Locale

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    @JvmField
    var bannerIndex = 0

    @JvmField
    var commentAdapter: CommentHorizontalAdapter? = null

    @JvmField
    var newArrival = false

    @JvmField
    var combinationHidden = false

    lateinit var header: AcPdpHeaderBinding

    lateinit var dialog: DialogProductColorSizeBinding

    @JvmField
    var scrollOffset = 0f

    @JvmField
    @Autowired(name = "is_from_product_list")
    var isFromProductList: Boolean = false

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
    var preOrderCountry: String? = ""

    @JvmField
    var combinationAdapter: ProductCombinationAdapter? = null

    @JvmField
    var delayedAction: ActionWrapper? = null

    lateinit var sourceLabel: String

    lateinit var pageLabel: String

    lateinit var pendingAction: Runnable

    @JvmField
    var bottomSheetCallback: ActionWrapper? = null

    @JvmField
    var activePolicyId: Long = 0
    fun updateFlashSaleCountdown() {
        val actionWrapper = bottomSheetCallback
        if (actionWrapper != null) {
            // Any pending tick is removed before a new one is posted, so calling this again does
            // not leave two countdown loops running on the main handler.
            mainHandler.removeCallbacks(actionWrapper)
        }
        if (viewModel.styleId > 0) {
            activePolicyId = viewModel.styleId / 1000
            header.flashSaleLayout.visibility = View.VISIBLE
            header.tvFlashSale.setTextByKey("static.common.flashSale", 2131953439)
            header.tvEndsIn.text =
                TranslationManager.translateTemplateByKey("static.common.endsIn", 2131952096, "")
            // The split result is read at indexes 0, 1 and 2, so it must hold at least three parts
            // or this throws.
            val times: Array<String> = TimeUtils.splitHoursMinutes(activePolicyId)
            header.tvTimeHour.text = times[0]
            header.tvTimeMinute.text = times[1]
            header.tvTimeSecond.text = times[2]

            val actionWrapper2 = bottomSheetCallback
            if (actionWrapper2 != null) {
                // The next tick is posted one second later and only when a callback has been set;
                // with none, the shown time stays as set above.
                mainHandler.postDelayed(actionWrapper2, 1000)
            }

            header.loopBanner.refresh()
            header.priceLayout.visibility = View.GONE
        } else {
            header.flashSaleLayout.visibility = View.GONE
            header.priceLayout.visibility = View.VISIBLE
            setupTopBanner()
        }
    }

    fun updateDialogButtons(showAddToBag: Boolean) {
        if (showAddToBag) {
            dialog.priceList.visibility = View.VISIBLE
            dialog.sizeList.visibility = View.GONE
            dialog.subtitleText.visibility = View.GONE
            if (viewModel.isSkcMode()) {
                dialog.stockList.visibility = View.GONE
                dialog.sizeContainer.visibility = View.GONE
            } else {
                // The button text follows the out-of-stock A/B test group
                val prodName = FeatureFlagManager.getInstance().outOfStockGroupName
                if (prodName != null) {
                    // A null or unrecognised group falls through to the default "similar" title,
                    // which is also where the size container is shown.
                    when (prodName) {
                        "Test 2 - add to cart" -> {
                            // Locale.ROOT keeps the uppercasing the same whatever the device
                            // locale is.
                            dialog.titleText.text = TranslationManager.getTranslationByKey(
                                "shoppingBag.addItemsPage.addToBag",
                                2131951688
                            ).uppercase(Locale.ROOT)
                            // Each recognised test group sets its title and returns here, so the
                            // size container stays hidden and the underline below is never applied
                            // for that group.
                            return
                        }

                        "Test 1 - find similar" -> {
                            dialog.titleText.text = TranslationManager.getTranslationByKey(
                                "detail.content.similar",
                                2131954128
                            ).uppercase(Locale.ROOT)
                            return
                        }

                        "Test 3 - restock alert" -> {
                            dialog.titleText.text = TranslationManager.getByKey(
                                2131952446,
                                2131953179
                            ).uppercase(Locale.ROOT)
                            return
                        }
                    }
                }

                dialog.titleText.text = TranslationManager.getTranslationByKey(
                    "detail.content.similar",
                    2131954128
                ).uppercase(Locale.ROOT)
                dialog.sizeContainer.visibility = View.VISIBLE
                dialog.labelFour.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                dialog.labelFour.paint.isAntiAlias = true
            }
        } else {
            dialog.sizeList.visibility = View.VISIBLE
            if (viewModel.isSkcMode()) {
                dialog.stockList.visibility = View.VISIBLE
            }
            dialog.priceList.visibility = View.GONE
            dialog.subtitleText.visibility = View.VISIBLE
        }
    }

    lateinit var onDetachCallback: ActionWrapper

    fun showSizePopup() {
        TrackingFacade.getInstance().addWhatsNew("productdetail_sizepopup", "guest", "0")
        // The queue is cleared first, so after login only this callback runs and any earlier
        // queued action is dropped.
        SessionState.getInstance().requestQueue.clear()
        SessionState.getInstance().requestQueue.add(onDetachCallback)
        RouterHelper.openLogin(mActivity)
    }

    fun updateTopBarIcons(detail: ProductDetailBeanV2?) {
        topBar.setRightIcon(
            2131755420,
            DeviceUtils.dpToPx(5f)
        ) { v -> onTopBarClick(this, v) }
        // Live chat is shown only when the flag is exactly 1 and the page is not in SKC mode.
        if (detail != null
            && detail.liveChatFlag != null
            && detail.liveChatFlag == 1
            && !viewModel.isSkcMode()
        ) {
            topBar.setThirdIcon(2131755082, DeviceUtils.dpToPx(5f)) { v ->
                onCartButtonClick(this, v)
            }
            binding.liveChatEntry.visibility = View.VISIBLE
            // This flag makes the tracking event fire once per activity, even though the top bar
            // icons can be refreshed many times.
            if (!newArrival) {
                TrackingFacade.getInstance().trackBrandFollow("product_detail")
                newArrival = true
            }
            binding.liveChatEntry.setOnClickListener { v -> onProductClick(this, detail, v) }
            dialog.firstImage.visibility = View.VISIBLE
            dialog.firstImage.setOnClickListener { v -> onProductCardClick(this, detail, v) }
        } else {
            dialog.firstImage.visibility = View.GONE
            binding.liveChatEntry.visibility = View.GONE
            topBar.setThirdIcon(2131755082, DeviceUtils.dpToPx(5f)) { v ->
                onAddToCartClick(this, v)
            }
        }
    }

    fun openCountryChooser(preOrderCountryBean: PreOrderCountryListBean?) {
        var menuGroupsBean = viewModel.shippingMenuGroups
        // A null menu group or flag counts as false and leads to the simple country chooser.
        if (menuGroupsBean?.shippingEdtDisplayFlag == true) {
            RouterManager.getInstance().build("/cider/shippingAddress2Level")
                .withString(
                    "default_selected_country_name",
                    SafeValues.nonNullString(menuGroupsBean.countryName)
                )
                .withString(
                    "default_selected_state_name",
                    SafeValues.nonNullString(menuGroupsBean.shippingStateName)
                )
                .withBoolean("local_user_has_address", viewModel.isAvailable())
                .withParcelable("country_list_data", preOrderCountryBean)
                .withString("ware_house_ids", viewModel.productTitle)
                .navigation()
        } else {
            RouterManager.getInstance().build("/cider/countryChoose")
                .withString("pre_order_current_country", preOrderCountry)
                .withParcelable("pre_order_country_bean", preOrderCountryBean)
                .navigation(this, 1001)
        }
    }

    // Shows the name and prices handed over by the product list
    fun updateHeaderTexts() {
        if (isFromProductList) {
            header.tvProductName.visibility = View.VISIBLE
            header.tvProductName.text = productName.uppercase()

            header.tvSalePrice.visibility = View.VISIBLE
            header.tvSalePrice.text = productSalePrice

            val originalPrice = productOriginalPrice
            // An empty original price means there is nothing to strike through. The sale price is
            // drawn in opaque black (ARGB 0xff000000), and the original price view is not touched.
            if (originalPrice.isEmpty()) {
                header.tvSalePrice.setTextColor(0xff000000.toInt())
            } else {
                header.tvOriginalPrice.visibility = View.VISIBLE
                header.tvOriginalPrice.text = originalPrice
            }
        }
    }

    fun applyCommentTranslations(transResult: TranslationResult?) {
        // A null result or list returns without touching the adapter.
        val list = transResult?.commentBatchTranslateRespList ?: return
        if (list.isEmpty()) {
            return
        }

        var modified = false
        // Every comment whose id matches is updated, not only the first. The cost grows with the
        // translations times the loaded comments.
        for (item in list) {
            val pagination = viewModel.commentPaging
            if (pagination != null) {
                val comments = pagination.list
                if (comments != null) {
                    for (comment in comments) {
                        if (comment.id == item.commentId) {
                            comment.transText = item.transText
                            comment.source = item.source
                            modified = true
                        }
                    }
                }
            }
        }
        // A full refresh is used because the changed positions are not recorded; it is skipped
        // when nothing matched.
        if (modified) {
            commentAdapter?.notifyDataSetChanged()
        }
    }

    fun updateCombinationSection() {
        // Hiding happens before the early returns, so a hidden section stays hidden even when
        // there is no data. When it is not hidden and there is no data, the visibility is left as
        // it was.
        if (combinationHidden) {
            header.combinationContainer.visibility = View.GONE
        }

        val data = viewModel.combination ?: return

        val recommendations = data.recommendList
        if (recommendations.isNullOrEmpty()) {
            return
        }

        if (!combinationHidden) {
            header.combinationContainer.visibility = View.VISIBLE
        }

        TrackingFacade.getInstance().trackSupportView(viewModel.selectedCountry)
        header.tvWearItWith.text = data.wearItWith

        // A single recommendation is shown as one thumbnail sized for 40dp instead of a list.
        if (recommendations.size == 1) {
            val matched = recommendations.first()
            header.ivCombinationFirst.visibility = View.VISIBLE
            header.rvCombination.visibility = View.GONE
            header.ivCombinationFirst.loadImage(
                this,
                ImageUrlUtils.buildWidthRangeUrl(matched!!.productThumbImage, DeviceUtils.dpToPx(40f))
            )
        } else {
            header.ivCombinationFirst.visibility = View.GONE
            header.rvCombination.visibility = View.VISIBLE
            // The adapter is created once and reused, and its item click listener is bound only at
            // creation.
            if (combinationAdapter != null) {
                combinationAdapter!!.submitList(recommendations)
            } else {
                combinationAdapter = ProductCombinationAdapter()
                combinationAdapter!!.submitList(recommendations)
                combinationAdapter!!.setOnItemClickListener { adapter, view, position ->
                    onCombinationItemClick(
                        this,
                        recommendations,
                        adapter,
                        view,
                        position
                    )
                }
            }

            header.rvCombination.adapter = combinationAdapter
        }
        // The container listener is attached only on the first call, and later refreshes keep it.
        if (!header.combinationContainer.hasOnClickListeners()) {
            header.combinationContainer.setOnClickListener { view -> showCombinationList(this, recommendations, view) }
        }
    }

    @JvmField
    var favorLoading = false
}
