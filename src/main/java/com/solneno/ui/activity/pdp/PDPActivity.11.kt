package com.solneno.ui.activity.pdp

import android.graphics.Bitmap
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.databinding.LayoutPopupCommentMenuBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.SimpleProductStyle
import app.comments.ReportCommentEvent
import app.util.SafeValues
import cider.lib.utils.ViewExpandKt as ViewClickUtils
import app.util2.DeviceUtils
import app.util2.SpannableFactory
import action.ActionWrapper
import router.RouterManager
import java.util.Locale

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    private var scrollOffset = 0f
    private var hasLoaded = false
    private var combinationShown = false
    private var hasLoaded2 = false

    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField
    @Autowired(name = "testId")
    var testId: Int = 0

    @JvmField
    @Autowired(name = "needNewComer")
    var needNewComer: Boolean = false

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null

    @JvmField
    @Autowired(name = "product_original_price")
    var productOriginalPrice: String = ""

    @JvmField
    @Autowired(name = "collectionId")
    var collectionId: String? = null

    @JvmField
    @Autowired(name = "productUniqueName")
    var productUniqueName: String? = null

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    private var listPosition: Int = 0
    private var isBundleShown: Boolean = false
    private var isAdded: Boolean = false

    private var autoScrollEnabled = true

    private lateinit var countryCode: String
    private var bnplVisible: Boolean = false
    private var cachedBitmap: Bitmap? = null

    private var isLoadedOnce = false

    private var bottomSheetCallback: ActionWrapper? = null

    private lateinit var currencyCode: String
    private var fullScreen: Boolean = false
    private var bannerPosition: Int = 0
    private var clickListenerAttached = false

    private var favorLoading: Boolean = false
    private var stateRestored: Boolean = false

    private var mediaAdapter: ProductMediaAdapter? = null
    private lateinit var pendingAction: Runnable
    private lateinit var header: AcPdpHeaderBinding
    private lateinit var dialog: DialogProductColorSizeBinding

    fun refreshComments() {
        val data = viewModel.getCommentPaging()
        val count = data?.totalCount

        // A null or zero total returns before any view is touched, so the comment section keeps
        // whatever visibility it already had.
        val totalCount = SafeValues.intOrZero(count)
        if (totalCount <= 0) {
            return
        }
        header.tvCommentTitle.setTextKey("detail.comment.reviews", R.string.detail_comment_reviews)
        header.tvCommentTitle.refreshText()

        header.tvCommentHint.refreshText()

        // The review score and total count are kept in these fields for later use.
        this.scrollOffset = SafeValues.floatOrZero(data?.score)
        this.listPosition = SafeValues.intOrZero(data?.totalCount)
        // 0 is View.VISIBLE.
        header.clCommentContainer.visibility = 0
        val comments = data?.list
        // A lone comment is switched to item type 1 before showComments, so the adapter lays it
        // out with that type instead of the list style.
        if (comments != null && comments.size == 1) {
            comments[0].itemType = 1
        }
        header.commentDivider.visibility = 0
        header.rvComment.visibility = 0
        showComments(comments)
        viewModel.translateComments()

        val totalCount2 = SafeValues.intOrZero(data?.totalCount)
        // Caps the label, e.g. 1500 shows "(999+)" and 42 shows "(42)".
        if (totalCount2 > 999) {
            header.tvCommentCount.text = "(999+)"
        } else {
            header.tvCommentCount.text = "($totalCount2)"
        }

        bindReviewSummary(data)

        // Taps on the comment block within 2000 ms of the previous one are ignored, so the reload
        // cannot be fired repeatedly.
        ViewClickUtils.setOnThrottleClickListener(header.clCommentContainer,
            2000L) { v -> onReloadClick(this, v) }
    }

    fun updateAddToBagButton() {
        val isSkcMode = viewModel.isSkcMode()
        if (!isSkcMode) {
            dialog.subtitleText.text = TranslationManager.getTranslationByKey(
                "shoppingBag.addItemsPage.addToBag",
                R.string.shoppingBag_addItemsPage_addToBag
            )
        } else {
            val translation: String = TranslationManager.getTranslationByKey(
                "shoppingBag.addItemsPage.addToBag",
                R.string.shoppingBag_addItemsPage_addToBag
            ).uppercase(Locale.ROOT)
            val size = viewModel.getProductDetail()?.productList?.size
            dialog.subtitleText.text = "$translation ($size)"
        }
    }

    fun updateSizeSubscribe() {
        val detailBeanV2 = viewModel.getProductDetail()
        val show = detailBeanV2?.isShowSizeSubscribe == true
        if (!show) {
            // With no size subscription the link is hidden and keeps no click handler.
            dialog.productContainer.moreSizes.visibility = View.GONE
            return
        }
        dialog.productContainer.moreSizes.visibility = View.VISIBLE
        // Reported only once per screen
        if (!hasLoaded) {
            AnalyticsTracker.getInstance().trackCollectionClick("4")
            hasLoaded = true
        }
        val spannableFactory = SpannableFactory.newBuilder("")
        spannableFactory.setText(
            TranslationManager.getTranslationByKey(
                "product.detail.moresizes",
                R.string.product_detail_moresizes
            )
        )
        // The underline covers the translated text set just above, and the result is read back by
        // build().
        spannableFactory.underline().apply()
        dialog.productContainer.moreSizes.text = spannableFactory.build()
        dialog.productContainer.moreSizes.setOnClickListener { v -> onFindSimilarClick(this, v) }
    }

    fun bindCommentClick(view: View) {
        view.setOnClickListener { v -> onContactClick(this, v) }
    }

    fun setupMediaClickListener() {
        // Call only once mediaAdapter is set. The flag is set before the adapter is read, so a
        // later call never attaches the listener.
        if (clickListenerAttached) {
            return
        }
        clickListenerAttached = true
        val media = mediaAdapter
        val clickListener = object : BaseQuickAdapter.OnItemClickListener<ProductMediaBeanV2> {
            override fun onClick(
                adapter: BaseQuickAdapter<ProductMediaBeanV2, *>,
                view: View,
                position: Int,
            ) {
                var topSpace: Long = 0L
                // Taps are ignored until the style list (or the SKC list in SKC mode) has loaded,
                // because the viewer needs it to build style_list.
                if (!viewModelOf(this@PDPActivity).isSkcMode()) {
                    val styles = viewModelOf(this@PDPActivity).getProductStyles()
                    if (styles == null) {
                        return
                    }
                } else {
                    val skcList = viewModelOf(this@PDPActivity).getSkcList()
                    if (skcList == null) {
                        return
                    }
                }
                val item = adapter.getItem(position)
                val isVideo = item?.type == "VIDEO"
                // Tapping a playing video keeps its position for the viewer, pauses it and shows
                // the cover view in its place.
                if (isVideo) {
                    val videoView = getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()
                    if (videoView != null) {
                        val currentView = getMediaAdapter(this@PDPActivity)?.getCurrentView()
                        if (currentView != null) {
                            topSpace =
                                SafeValues.longOrZero(getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()?.getCurrentPosition())
                            getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()?.pause()
                            getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()?.visibility = View.INVISIBLE
                            getMediaAdapter(this@PDPActivity)?.getCurrentView()?.visibility = View.VISIBLE
                            setBnplVisible(this@PDPActivity, true)
                        }
                    }
                }
                val styleId = viewModelOf(this@PDPActivity).getStyleId2()
                val countryCode = viewModelOf(this@PDPActivity).getSelectedCountry()
                AnalyticsTracker.getInstance()
                    .trackFooterClick(styleId, countryCode)
                // The viewer's style list comes from productStyle in normal mode and from the SKC
                // list in SKC mode, always in source order.
                val imageList = ArrayList<SimpleProductStyle>()
                if (!viewModelOf(this@PDPActivity).isSkcMode()) {
                    val detailBeanV2 = viewModelOf(this@PDPActivity).getProductDetail()
                    val collect = detailBeanV2?.productStyle
                    if (collect != null) {
                        for (itemStyle in collect) {
                            val colorImage = SimpleProductStyle(
                                itemStyle.styleId,
                                itemStyle.styleImage,
                                itemStyle.soldOut,
                                itemStyle.productMedia
                            )
                            imageList.add(colorImage)
                        }
                    }
                } else {
                    val skcList = viewModelOf(this@PDPActivity).getSkcList()
                    if (skcList != null) {
                        for (skcBeanV2 in skcList) {
                            val simpleProductStyle = SimpleProductStyle(
                                skcBeanV2.styleId,
                                skcBeanV2.styleImage,
                                skcBeanV2.soldOut,
                                skcBeanV2.productMedia
                            )
                            imageList.add(simpleProductStyle)
                        }
                    }
                }
                RouterManager.getInstance()
                    .build("/cider/product_media_image")
                    .withInt("imageIndex", position)
                    .withInt("colorIndex", getStickyOffset(this@PDPActivity))
                    .withString("bitmapUrl", bitmapUrl)
                    .withLong("videoPosition", topSpace)
                    .withLong("pid", pid)
                    .withString("spu_code", countryCode)
                    .withParcelableArrayList("style_list", imageList)
                    .navigation()
            }
        }
        media?.setOnItemClickListener(clickListener)
    }

    fun setupMediaPageListener() {
        // Registers the page callback only once. Registering it again would run every page event
        // twice.
        if (this.isAdded) {
            return
        }
        val adapter = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Any scroll-state change sets this flag. onPageSelected clears it only after the
                // show event has been sent.
                setInStock(this@PDPActivity, true)
            }

            override fun onPageSelected(position: Int) {
                val items = getMediaAdapter(this@PDPActivity)?.getItems()
                val maxIndex = SafeValues.intOrZero(items?.size)
                // A null item list gives maxIndex 0, so every position returns here.
                if (position >= maxIndex) {
                    return
                }
                if (viewModelOf(this@PDPActivity).getProductDetail() == null) {
                    return
                }
                val item = items?.get(position)
                val imgUrl = item?.imgUrl
                if (imgUrl != null && imgUrl.isNotEmpty()) {
                    // Each image URL is reported at most once per session. SessionState's map
                    // remembers the URLs already sent, across screens.
                    val map = SessionState.getInstance().reportImageViewMap
                    if (!map.containsKey(imgUrl)) {
                        AnalyticsTracker.getInstance().trackProductFavorite(
                            (position + 1).toString(),
                            imgUrl,
                            item.imageTypeName,
                            viewModelOf(this@PDPActivity).getProductDetail()?.spuCode,
                            SafeValues.longOrZero(viewModelOf(this@PDPActivity).getProductDetail()?.productId)
                        )
                        val featureMap = SessionState.getInstance().reportImageViewMap
                        featureMap[imgUrl] = true
                    }
                }
                val isVideo = item?.type == "VIDEO"
                // Video pages hide the combination, bundle, indicator and tag overlays. Playback
                // starts only when auto-play is enabled.
                if (isVideo) {
                    setCombinationHidden(this@PDPActivity, true)
                    val isAutoPlay = isAutoPlayEnabled(this@PDPActivity)
                    if (isAutoPlay) {
                        val videoView = getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()
                        videoView?.start()
                        getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()?.visibility = View.VISIBLE
                        getMediaAdapter(this@PDPActivity)?.getCurrentView()?.visibility = View.GONE
                    }

                    val header = getHeaderBinding(this@PDPActivity)
                    header.clCombination.visibility = View.GONE
                    header.clBundle.visibility = View.GONE
                    header.pageIndicator.visibility = View.GONE
                    header.mediaTag.visibility = View.GONE
                } else {
                    // Leaving a video page pauses it and restores the cover image. The overlays
                    // come back only when they have data.
                    val sizeShown = isSizeTipShown(this@PDPActivity)
                    if (sizeShown) {
                        val videoView = getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()
                        val shouldShow = videoView?.isPlaying() == true
                        setBnplVisible(this@PDPActivity, shouldShow)
                    }
                    getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()?.pause()
                    getMediaAdapter(this@PDPActivity)?.getCurrentVideoView()?.visibility = View.INVISIBLE
                    getMediaAdapter(this@PDPActivity)?.getCurrentView()?.visibility = View.VISIBLE
                    setCombinationHidden(this@PDPActivity, false)

                    val combList = viewModelOf(this@PDPActivity).combination?.recommendList
                    val header2 = getHeaderBinding(this@PDPActivity)
                    // The combination overlay is shown only when the recommend list has entries.
                    if (combList.isNullOrEmpty()) {
                        header2.clCombination.visibility = View.GONE
                    } else {
                        header2.clCombination.visibility = View.VISIBLE
                    }

                    val bundles = viewModelOf(this@PDPActivity).getBundleProducts()?.productPageBundleModule?.productImages
                    val header3 = getHeaderBinding(this@PDPActivity)
                    // The bundle overlay is shown only when bundle images exist.
                    if (bundles.isNullOrEmpty()) {
                        header3.clBundle.visibility = View.GONE
                    } else {
                        header3.clBundle.visibility = View.VISIBLE
                    }
                    header3.pageIndicator.visibility = View.VISIBLE
                    header3.mediaTag.visibility = View.VISIBLE
                }

                if (viewModelOf(this@PDPActivity).getProductDetail() != null) {
                    // pid is replaced with the current style id. Later navigation and analytics
                    // use this value, not the one passed in.
                    pid = viewModelOf(this@PDPActivity).getStyleId2()
                    val spuCode = viewModelOf(this@PDPActivity).getProductDetail()?.spuCode
                    val ready = isReady(this@PDPActivity)
                    if (ready) {
                        AnalyticsTracker.getInstance().trackShowCode(pid, spuCode, "product_detail")
                        setInStock(this@PDPActivity, false)
                    }
                }
            }
        }
        header.viewPager.registerOnPageChangeCallback(adapter)
        this.isAdded = true
    }

    fun showCommentMenu(event: ReportCommentEvent) {
        val popupBind = LayoutPopupCommentMenuBinding.inflate(layoutInflater)
        // -2 is WRAP_CONTENT for both sizes. The last argument makes the popup focusable.
        val popup = CiderPopupWindow(popupBind.root, -2, -2, true)
        // The popup is already inflated here, but it is only shown when the event carries an
        // anchor view.
        val view = event.view ?: return
        // Unless the comment is the only one, the popup is shifted 10 dp to the left of its
        // anchor.
        val xOff = if (event.onlyOne) 0 else DeviceUtils.dpToPx(-10.0F)
        popup.showWithOffset(view, 1, 0, xOff, 0)
        popupBind.textView.setOnClickListener { v -> onPopupConfirmClick(this, popup, v) }
    }

}
