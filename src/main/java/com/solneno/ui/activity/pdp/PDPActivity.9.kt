package com.solneno.ui.activity.pdp

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.activity.pdp.comment.CommentHorizontalAdapter
import com.solneno.ui.bean.kt.BnplListBeanV2
import com.solneno.ui.bean.kt.Comment
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.PdpListBean
import common.ActionWrapper
import router.RouterManager
import app.util.ImageLoader
import ext.ImageViewLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.BitmapUtils
import app.util2.ImageUrlUtils
import app.util2.RichTextBuilder
import java.text.DecimalFormat

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    private var dropListShown = false

    @JvmField @Autowired(name = "has_video")
    @JvmField
    var hasVideo: Boolean = false

    // ---- View binding ----
    private lateinit var headerBinding: AcPdpHeaderBinding
    private lateinit var dialogBinding: DialogProductColorSizeBinding

    private var scrollOffset: Float = 0f
    private var listPosition: Int = 0

    private var commentAdapter: CommentHorizontalAdapter? = null
    private var hasLoaded2 = false
    private var clickListenerAttached = false
    private var reviewPassed = false
    private var selectedColorIndex = 0
    // ---- Intent extras ----
    @Autowired(name = "pid")
    @JvmField var pid: Long = 0L

    @Autowired(name = "listTitle")
    @JvmField var listTitle: String? = null

    @Autowired(name = "listType")
    @JvmField var listType: Int = 0

    private var activePolicyId: Long = 0L

    @Autowired(name = "index")
    @JvmField var index: Int = 0

    private var autoScrollEnabled = true
    private lateinit var pathPoints: FloatArray
    private lateinit var hideToastRunnable: ActionWrapper
    private var bundleHandler: ActionWrapper? = null
    private var bottomSheetCallback: ActionWrapper? = null

    private var countryCode = ""
    private fun showDropInfo() {
        val detail = viewModel.getProductDetail()
        val dropInfo = detail?.dropInfoVO
        val shouldShowDrop = dropInfo?.showDropListFlag == true
        // Without the drop flag the block is hidden and dropListShown is reset, so the flag always
        // matches visibility.
        if (!shouldShowDrop) {
            headerBinding.layoutDrop.visibility = View.GONE
            dropListShown = false
            return
        }
        headerBinding.layoutDrop.visibility = View.VISIBLE
        dropListShown = true

        val tracker = AnalyticsTracker.getInstance()
        tracker.trackBadgeClick()
        tracker.trackOperationCard(
            "",
            "productDetail",
            "0",
            "product_detail_drops",
            viewModel.getProductDetail()?.spuCode,
            "",
            SessionState.getInstance().lastUpdateTime.toString()
        )
        val dropVO = viewModel.getProductDetail()?.dropInfoVO
        // With no image URL, the text layout is used with the bundled drop icon. Only this layout
        // uppercases the title.
        if (dropVO?.imageUrl.isNullOrEmpty()) {
            headerBinding.ivDropIcon.setImageResource(R.mipmap.ic_drop_icon)
            // Show text block, hide image block
            headerBinding.layoutDropImage.visibility = View.GONE
            headerBinding.layoutDropText.visibility = View.VISIBLE
            if (!dropVO?.title.isNullOrEmpty()) {
                headerBinding.tvDropTitle.text = dropVO?.title?.uppercase()
            }
            if (!dropVO?.subTitle.isNullOrEmpty()) {
                headerBinding.tvDropSubTitle.text = dropVO?.subTitle
            }
            // A null item count counts as zero, which hides the count label.
            if (SafeValues.intOrZero(dropVO?.itemCount) > 0) {
                headerBinding.tvDropItemCount.visibility = View.VISIBLE
                headerBinding.tvDropItemCount.text = TranslationManager.translateTemplateByKey(
                    "detail.drop.itemsNumber", R.string.pdp_drop_itemsNumber, dropVO?.itemCount.toString()
                )
            } else {
                headerBinding.tvDropItemCount.visibility = View.GONE
            }
        } else {
            // Show image block, hide text block
            headerBinding.layoutDropText.visibility = View.GONE
            headerBinding.layoutDropImage.visibility = View.VISIBLE

            // The image URL is constrained to a 100 dp width before both image views load it.
            val wrapUrl = ImageUrlUtils.buildWidthRangeUrl(
                dropVO?.imageUrl, AppUtils.dpToPx(100f)
            )
            ImageLoader.loadWithDefaultSize(
                mActivity, wrapUrl, headerBinding.ivDropImage
            )
            ImageViewLoader.loadResized(headerBinding.ivBannerPic, this, wrapUrl, 30, 2)

            if (!dropVO?.title.isNullOrEmpty()) {
                headerBinding.tvDropImageTitle.text = dropVO?.title
                headerBinding.tvDropImageTitle.refresh()
            }
            if (!dropVO?.subTitle.isNullOrEmpty()) {
                headerBinding.tvDropImageSubTitle.text = dropVO?.subTitle
            }
            if (SafeValues.intOrZero(dropVO?.itemCount) > 0) {
                headerBinding.tvDropImageItemCount.visibility = View.VISIBLE
                headerBinding.tvDropImageItemCount.text = TranslationManager.translateTemplateByKey(
                    "detail.drop.itemsNumber", R.string.pdp_drop_itemsNumber, dropVO?.itemCount.toString()
                )
            } else {
                headerBinding.tvDropImageItemCount.visibility = View.GONE
            }
        }
    }

    private fun showHeaderBlock() {
        headerBinding.headerBlock.visibility = View.VISIBLE
    }

    private fun showBnplInfo(v: BnplListBeanV2?) {
        // With no BNPL content, the block falls back to tax info alone and is hidden when that is
        // empty too.
        if (v?.content.isNullOrEmpty()) {
            if (!viewModel.getTaxInfo().isNullOrEmpty()) {
                headerBinding.layoutBnpl.visibility = View.VISIBLE
                headerBinding.tvBnplInfo.text = SafeValues.capitalize(viewModel.getTaxInfo())
            } else headerBinding.layoutBnpl.visibility = View.GONE
            return
        }

        val taxInfo = SafeValues.capitalize(v?.content)
        val tax = viewModel.getTaxInfo()
        // With tax info present the line reads "<tax> | <content>", both capitalized. Without it,
        // only the capitalized content is shown.
        val finalString = if (tax.isNullOrEmpty()) taxInfo
        else SafeValues.capitalize(viewModel.getTaxInfo()) + " | " + SafeValues.capitalize(v?.content)

        val builder = RichTextBuilder.create(finalString)

        // Placeholders keep the logo slots until the real logos are loaded
        v?.logoList?.let { logoList ->
            for (url in logoList) {
                if (url.isNotEmpty()) {
                    // Placeholder size matches the 24x16 dp resize requested from Glide below, so
                    // the text does not reflow when the real logos replace it.
                    val placeholder = Bitmap.createBitmap(
                        AppUtils.dpToPx(24f), AppUtils.dpToPx(16f), Bitmap.Config.ARGB_8888
                    )
                    placeholder.eraseColor(Color.parseColor("#FAFAFA"))
                    builder.appendTab().appendImage(mActivity, placeholder)
                }
            }
        }
        var imageInfo: Bitmap? = null
        if (!v?.learnMoreUrl.isNullOrEmpty()) {
            imageInfo = BitmapUtils.scale(
                BitmapFactory.decodeResource(resources, R.mipmap.ic_info_pdp),
                AppUtils.dpToPx(12f),
                AppUtils.dpToPx(12f)
            )
            builder.appendTab().appendImage(mActivity, imageInfo)

            // The click target exists only when there is a learn-more URL. Otherwise no listener
            // is set on the block here.
            headerBinding.layoutBnpl.setOnClickListener {
                onLearnMoreClicked(v, it)
            }
        }

        headerBinding.tvBnplInfo.text = builder.build()

        val logoLoadedBitmapMap = HashMap<String, Bitmap>()
        v?.logoList?.let { logoList ->
            for (url in logoList) {
                if (url.isNotEmpty()) {
                    Glide.with(mActivity)
                        .asBitmap()
                        .load(
                            ImageUrlUtils.appendOssResize(
                                AppUtils.dpToPx(24f),
                                AppUtils.dpToPx(16f),
                                url
                            )
                        )
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                logoLoadedBitmapMap[url] = resource
                                // Only once every logo in logoList has a bitmap in the map is the
                                // text rebuilt. The map is keyed by URL, so a repeated URL or an
                                // empty entry (empty entries are never loaded) keeps the map
                                // smaller than the list, and the placeholders stay.
                                if (logoLoadedBitmapMap.size == logoList.size) {
                                    // This rebuilds from finalString rather than reusing builder,
                                    // so logos appear in logoList order whatever order the loads
                                    // finish in.
                                    val richTextBuilder = RichTextBuilder.create(finalString)
                                    for (logoUrl in logoList) {
                                        val bmp = logoLoadedBitmapMap[logoUrl]
                                        if (bmp != null) {
                                            richTextBuilder.appendTab().appendImage(mActivity, bmp)
                                        }
                                    }
                                    // The info icon goes after the logos, in the same position as
                                    // in the first layout built above.
                                    imageInfo?.let {
                                        richTextBuilder.appendTab().appendImage(mActivity, it)
                                    }
                                    headerBinding.tvBnplInfo.text = richTextBuilder.build()
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }
            }
        }
        // The block is shown straight away with placeholders. Logos swap in later through the
        // Glide callbacks.
        headerBinding.layoutBnpl.visibility = View.VISIBLE
    }

    fun showNetworkError(listener: View.OnClickListener?) {
        showErrorView(
            TranslationManager.getTranslationOrResource("static.common.errorpagetitle", R.string.pdp_error_title),
            TranslationManager.getTranslationOrResource("static.common.networkerror", R.string.common_network_error),
            TranslationManager.getTranslationOrResource("static.common.refreshbtn", R.string.common_refresh_btn),
            listener
        )
    }

    @SuppressLint("SetTextI18n")
    fun bindReviewSummary(bean: CommentPagingBean?) {
        val mark = SafeValues.floatOrZero(bean?.score)

        headerBinding.layoutReviewEntry.visibility = View.VISIBLE

        // Counts above 999 are capped as "999+" to keep the label short.
        if (SafeValues.intOrZero(bean?.totalCount) > 999) headerBinding.tvReviewCount.text = "999+"
        else headerBinding.tvReviewCount.text = bean?.totalCount.toString()

        headerBinding.ratingBarReview.setRating(mark)
        AnalyticsTracker.getInstance().trackCardScore("Pass", pid, scrollOffset, listPosition)

        headerBinding.layoutReviewEntry.setOnClickListener {
            RouterHubUtils.appRouterCustomerReview(
                mActivity.intent, viewModel.getItemCode(), 7
            )
        }

        headerBinding.layoutReviewSummary.visibility = View.VISIBLE
        headerBinding.ratingBarSummary.setRating(mark)
        // One decimal place, for example 4.67 gives "4.7" and a null score gives "0.0".
        headerBinding.tvReviewScore.text = DecimalFormat("0.0").format(mark)

        val fitList = bean?.overAllFitInfoVO
        if (!fitList.isNullOrEmpty()) {
            headerBinding.tvFitSummary.visibility = View.VISIBLE
            val prefix = TranslationManager.getTranslationOrResource(
                "pdp.review.summaryDesc", R.string.pdp_review_summaryDesc
            )
            var bestName = ""
            var bestProp = 0f
            for (info in fitList) {
                val prop = SafeValues.floatOrZero(info.proportion)
                // Strict comparison keeps the first entry on ties. If every proportion is zero or
                // null, the name stays empty and the text ends in "(0%)". For example, proportions
                // 20, 65.8 and 14.2 give "<prefix> <Name>(65%)", because toInt truncates.
                if (bestProp < prop) {
                    bestProp = prop
                    bestName = SafeValues.capitalize(info.name)
                }
            }
            headerBinding.tvFitSummary.text = "$prefix $bestName(${bestProp.toInt()}%)"
        } else {
            headerBinding.tvFitSummary.visibility = View.GONE
        }
    }
    private lateinit var commentChildClickListener: BaseQuickAdapter.OnItemChildClickListener<Comment>

    fun showComments(commentList: ArrayList<Comment>?) {
        // The adapter is created once. Later calls only submit the new list, so the listeners
        // below are attached a single time.
        val adapter2 = commentAdapter
        if (adapter2 != null) {
            adapter2.submitList(commentList)
        } else {
            commentAdapter = CommentHorizontalAdapter(viewModel.getStyleId2()).apply {
                submitList(commentList)
            }
            headerBinding.rvComments.apply {
                adapter = commentAdapter
            }
            commentAdapter?.setOnItemClickListener { _, view, _ ->
                val bean = viewModel.getCommentBean()
                // The slider event is tracked only when exactly one latest comment exists. A null
                // bean or list skips it.
                if (bean?.latestCommentList?.size == 1) {
                    AnalyticsTracker.getInstance().trackReviewSlider(
                        "Pass", bean.latestCommentList[0], bean.totalCount
                    )
                }

                RouterHubUtils.appRouterCustomerReview(
                    mActivity.intent, viewModel.getItemCode(), 3
                )
            }

            // commentChildClickListener is lateinit and must be assigned before the first call
            // creates the adapter. Reading it earlier throws UninitializedPropertyAccessException.
            commentAdapter?.addOnItemChildClickListener(

                R.id.tv_comment_content,
                commentChildClickListener
            )
            commentAdapter?.addOnItemChildClickListener(R.id.tv_pics, commentChildClickListener)
        }
    }

    private fun openBundlePage() {
        AnalyticsTracker.getInstance().trackWishlistCount(viewModel.getStyleId2())

        RouterManager.getInstance().build(
            "/product/bundle"
        )
            .withLong("pid", viewModel.getStyleId2())
            .withLong("styleId", viewModel.getSelectedStyleId())
            .withLong("skuId", viewModel.getLastUpdateTime())
            .withString("color_and_size", viewModel.getSelectionKey())
            .withParcelableArrayList("bundle_product_list", viewModel.getBundleCategoryModules())
            .withString(
                "bundle_title", viewModel.getBundleProducts()?.bundleTitle
            )
            .withString(
                "bundle_add_button_text",
                viewModel.getBundleProducts()?.bundleAddButtonText
            )
            .navigation()
    }

}
