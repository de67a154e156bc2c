/*
 * Shows a 2x2 grid of collection ad images in a RecyclerView row, together with a shop-now label,
 * an ad-space name, and click and exposure tracking. bind checks the bean and sets spacer
 * visibility from a feature flag. It then fills the grid through populateImages and registers a
 * click listener that reports the click, encodes tracking data into the bean and routes to the
 * collection's product list. populateImages pairs ad i with ad i+4 for each slot and starts one
 * animation chain that visits the slots in the order 0, 1, 2, 3 and back to 0. Each step's end
 * callback creates the next animator, and releaseAnimators stops the chain.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.ResizeImageView
import java.util.Locale

/**
 * The adapter may set operationInfo before bind so that its listSource is copied into the bean.
 * The item view must contain all nine views looked up below.
 */
class TypeFourGridAdsHolder(
    val context: Context,
    val holderView: View
) : RecyclerView.ViewHolder(holderView) {
    private val topLeftImage: ResizeImageView = holderView.findViewById(R.id.iv_left1)
    private val topRightImage: ResizeImageView = holderView.findViewById(R.id.iv_right1)
    private val bottomLeftImage: ResizeImageView = holderView.findViewById(R.id.iv_left2)
    private val bottomRightImage: ResizeImageView = holderView.findViewById(R.id.iv_right2)
    /**
     * These three spacer views are shown or hidden together according to the grid spacing feature
     * flag.
     */
    private val indicatorOne: View = holderView.findViewById(R.id.viewFirst)
    private val indicatorTwo: View = holderView.findViewById(R.id.viewSecond)
    private val indicatorThree: View = holderView.findViewById(R.id.viewThree)
    private val adNameText: TextView = holderView.findViewById(R.id.tv_ad_name)
    private val shopNowText: TextView = holderView.findViewById(R.id.tv_shop_now)

    private var fragment: BaseFragment? = null
    /**
     * These are reassigned on every bind and feed the OperationInfo built on click and the
     * exposure tracking.
     */
    private var sourcePage: String? = null
    private var sourceSection: String? = null
    private var adTrackingTag: String? = null
    var operationInfo: OperationInfo? = null
    private var extraParams: Map<String, String>? = null
    private var tempType: String = ""

    /**
     * Holds one (first, second) URL pair per grid slot, with four entries after populateImages.
     * Slot i holds ad i and ad i+4, so with 8 ads the top-right slot alternates between ads 1 and
     * 5.
     */
    var imagePairs = mutableListOf<Pair<String, String>>()
        private set
    /**
     * Per-slot flag read by the animators: true means the slot shows the first URL of its pair,
     * false the second. It is toggled at the end of each fade-in.
     */
    private val flipStates = mutableListOf<Boolean>()
    /**
     * Prevents a second animation chain from starting when the holder is bound again. Only
     * releaseAnimators resets it.
     */
    private var animationStarted = false

    /**
     * Each end callback drops its own animator and creates the other kind, so normally only one of
     * these two is running.
     */
    private var fadeInAnimator: ValueAnimator? = null
    private var fadeOutAnimator: ValueAnimator? = null
    /**
     * Keeps only the listener of the latest fade-out, so releaseAnimators can detach it before
     * cancelling.
     */
    private var fadeOutListener: AnimatorListenerAdapter? = null

    /**
     * A null map is stored as an empty map, so extraParams is non-null after this call.
     */
    fun setTempParams(params: Map<String, String>?, tempType: String) {
        this.extraParams = params ?: emptyMap()
        this.tempType = tempType
    }

    /**
     * Raises the slot's alpha from 0.2 to 1 over 150 ms. The end callback then flips the slot's
     * state, loads the matching URL and starts the next slot's fade-out.
     */
    fun createFadeInAnimator(imageView: ResizeImageView, index: Int): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0.2f, 1f)
        animator.duration = 150
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { animation ->
            imageView.alpha = animation.animatedValue as Float
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The flip happens here, after the image was already swapped during the fade-out,
                // so the reload below shows the same URL and flipStates now records it. For
                // example, slot 0 starting true: the fade-out end loads the second URL, then here
                // the flag becomes false and the second URL is loaded again.
                flipStates[index] = !flipStates[index]
                if (flipStates[index]) {
                    loadImage(imageView, imagePairs[index].first)
                } else {
                    loadImage(imageView, imagePairs[index].second)
                }
                // Hand the fade-out over to the next image of the grid
                when(index) {
                    // Each branch clears the finished fade-in so that only the new fade-out is
                    // referenced. Slot 3 wraps back to the top-left image.
                    0 -> {
                        fadeInAnimator?.cancel()
                        fadeInAnimator?.removeAllUpdateListeners()
                        fadeInAnimator?.removeAllListeners()
                        fadeInAnimator = null
                        fadeOutAnimator = createFadeOutAnimator(topRightImage, 1)
                        fadeOutAnimator?.start()
                    }
                    1 -> {
                        fadeInAnimator?.cancel()
                        fadeInAnimator?.removeAllUpdateListeners()
                        fadeInAnimator?.removeAllListeners()
                        fadeInAnimator = null
                        fadeOutAnimator = createFadeOutAnimator(bottomLeftImage, 2)
                        fadeOutAnimator?.start()
                    }
                    2 -> {
                        fadeInAnimator?.cancel()
                        fadeInAnimator?.removeAllUpdateListeners()
                        fadeInAnimator?.removeAllListeners()
                        fadeInAnimator = null
                        fadeOutAnimator = createFadeOutAnimator(bottomRightImage, 3)
                        fadeOutAnimator?.start()
                    }
                    3 -> {
                        fadeInAnimator?.cancel()
                        fadeInAnimator?.removeAllUpdateListeners()
                        fadeInAnimator?.removeAllListeners()
                        fadeInAnimator = null
                        fadeOutAnimator = createFadeOutAnimator(topLeftImage, 0)
                        fadeOutAnimator?.start()
                    }
                }
            }
        })
        return animator
    }

    /**
     * Loads the slot's current URL, then after a 1500 ms hold fades it from alpha 1 to 0.2 over
     * 150 ms. At the end it swaps to the other URL while the image is dim and starts a fade-in on
     * the same slot. One slot takes 1500 + 150 + 150 = 1800 ms, so a full round of four slots
     * takes 7200 ms.
     */
    fun createFadeOutAnimator(imageView: ResizeImageView, index: Int): ValueAnimator {
        // Reads flipStates and imagePairs at call time, so index must be 0..3 and populateImages
        // must already have filled both lists.
        if (flipStates[index]) {
            loadImage(imageView, imagePairs[index].first)
        } else {
            loadImage(imageView, imagePairs[index].second)
        }
        val animator = ValueAnimator.ofFloat(1f, 0.2f)
        animator.duration = 150
        animator.startDelay = 1500
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { animation ->
            imageView.alpha = animation.animatedValue as Float
        }
        fadeOutListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (flipStates[index]) {
                    loadImage(imageView, imagePairs[index].second)
                } else {
                    loadImage(imageView, imagePairs[index].first)
                }
                // Drops the finished fade-out before the field is replaced. The next fade-out is
                // created only by the fade-in's end callback.
                fadeOutAnimator?.cancel()
                fadeOutAnimator?.removeAllUpdateListeners()
                fadeOutAnimator?.removeAllListeners()
                fadeOutAnimator = null
                fadeInAnimator = createFadeInAnimator(imageView, index)
                fadeInAnimator?.start()
            }
        }
        animator.addListener(fadeOutListener)
        return animator
    }

    /**
     * Returns early without touching the views when the bean or its ad list is null or empty.
     * Otherwise it refreshes the views, registers the click handler and sends the exposure report
     * once per bean, using position as the tracking position.
     */
    fun bind(fragment: BaseFragment?, bean: ProductListBean?, position: Int) {
        if (bean == null) return
        val gridAds = bean.collectionFourAdsVOList
        if (gridAds.isNullOrEmpty()) return

        // The flag value is both applied to the spacer views and recorded as a strategy parameter
        // for later reports.
        val gateEnabled =
            FeatureFlagManager.getInstance().isCollectionGridAdSpacingEnabled()
        if (gateEnabled) {
            indicatorOne.visibility = View.VISIBLE
            indicatorTwo.visibility = View.VISIBLE
            indicatorThree.visibility = View.VISIBLE
        } else {
            indicatorOne.visibility = View.GONE
            indicatorTwo.visibility = View.GONE
            indicatorThree.visibility = View.GONE
        }
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam(
            "collection_grid_ad_spacing_featuregate",
            gateEnabled.toString()
        )

        this.fragment = fragment
        this.sourcePage = "product_list"
        this.sourceSection = "collection_list_ads_grid"
        this.adTrackingTag = ""

        // Fills in the code only when it is missing, so a code already on the bean is kept.
        if (bean.adSpuCode.isNullOrEmpty()) {
            bean.adSpuCode = buildAdSpuCode(bean)
        }
        // Falls back to an empty string when operationInfo has not been set.
        bean.listSource = operationInfo?.listSource.orEmpty()

        // 使用第一张图片进行跳转和埋点
        val imgUrl = SafeValues.nonNullString(gridAds[0].imgUrl)

        populateImages(gridAds)

        // The shop-now label appears only when a collection id exists, matching the click handler,
        // which ignores clicks without one.
        if (SafeValues.nonNullString(bean.collectionId).isEmpty()) {
            shopNowText.visibility = View.GONE
        } else {
            shopNowText.visibility = View.VISIBLE
            // Locale.ROOT keeps the upper-casing independent of the device language.
            shopNowText.text = TranslationManager.getTranslationByKey("static.common.shopNow", R.string.shop_now).uppercase(Locale.ROOT)
        }
        holderView.setOnClickListener { v ->
            if (SafeValues.nonNullString(bean.collectionId).isEmpty()) {
                return@setOnClickListener
            }
            // The exposure report below builds its keys the same way, so a click and an exposure
            // at one position share keys. scmId takes priority over adsSpaceName when it is
            // non-empty.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(bean.pageName, bean.sectionId, position.toString())
            val adsSpaceNull = if (bean.scmId.isNullOrEmpty()) bean.adsSpaceName else bean.scmId
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(bean.containerName, adsSpaceNull)
            // Session credentials are stored only for this one page name.
            if (TextUtils.equals("1001419", bean.pageName)) {
                SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)
            }
            val sessionCacheInfo = HashMap<String, Any?>()
            sessionCacheInfo["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(
                fragment?.stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(cacheKey, containerKey, sessionCacheInfo)
            // The listSource becomes "product_list;collection_list_ads_grid;<position>", for
            // example "product_list;collection_list_ads_grid;3" at position 3. The image passed is
            // the first ad's URL.
            val operationInfo = OperationInfo(
                "$sourcePage" + "_" + "$sourceSection",
                UrlUtils.setQueryParam("cider://product/list", "collection_id", bean.collectionId),
                sourcePage,
                position.toString(),
                sourceSection,
                "",
                SafeValues.nonNullString(bean.adsSpaceName),
                imgUrl
            ).also { info ->
                info.listSource = "$sourcePage;$sourceSection;$position"
            }
            // businessTracking is encoded twice in sequence: first with the operation listSource,
            // then with spuCode and the bean's own listSource. The second call builds on the first
            // call's result.
            bean.businessTracking = CompanyReportPointManager.getInstance()
                .encodeListSource(bean.businessTracking, operationInfo.listSource)
            // Tracking exceptions are caught and printed, so the routing call below still runs.
            try {
                val trackingParams = hashMapOf<String, Any?>(
                    "spuCode" to bean.adSpuCode,
                    "listSource" to bean.listSource
                )
                bean.businessTracking =
                    CompanyReportPointManager.getInstance().encodeTrackingParams(
                        bean.businessTracking,
                        trackingParams
                    )
                AnalyticsTracker.getInstance().trackSearchBarExposure(
                    bean.listType,
                    bean.listTitle,
                    bean.moduleTitle,
                    "0",
                    position,
                    bean.pageInfo.currentPage,
                    bean.adSpuCode,
                    bean.businessTracking
                )
                AnalyticsTracker.getInstance().trackOperationBanner(
                    UrlUtils.setQueryParam("cider://product/list", "collection_id", bean.collectionId),
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage,
                    false,
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after tracking and passes the operationInfo built above together with the
            // product list URL.
            UrlRouter.getInstance().notifyListeners(
                context, UrlUtils.setQueryParam("cider://product/list", "collection_id", bean.collectionId), operationInfo
            )
        }

        // The ad-space name label is hidden when the name is empty.
        if (SafeValues.nonNullString(bean.adsSpaceName).isEmpty()) {
            adNameText.visibility = View.GONE
        } else {
            adNameText.visibility = View.VISIBLE
            adNameText.text = SafeValues.nonNullString(bean.adsSpaceName)
        }

        // isReported is stored on the bean, so rebinding the same bean, for example after
        // scrolling back, sends no second exposure.
        if (bean.isReported.not()) {
            // Both fields are set earlier in bind, so this branch runs whenever the exposure has
            // not yet been reported.
            if (!sourcePage.isNullOrEmpty() || !sourceSection.isNullOrEmpty()) {
                AnalyticsTracker.getInstance().trackOperationDetail(
                    UrlUtils.setQueryParam("cider://product/list", "collection_id", bean.collectionId), sourcePage, position.toString(), sourceSection, adTrackingTag, SafeValues.nonNullString(bean.adsSpaceName), imgUrl,
                    SessionState.getInstance().lastUpdateTime.toString())
            }
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(bean.pageName, bean.sectionId, position.toString())
            val adsSpaceName = if (bean.scmId.isNullOrEmpty()) bean.adsSpaceName else bean.scmId
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                bean.containerName, adsSpaceName
            )
            val sessionCacheInfo = HashMap<String, Any?>()
            sessionCacheInfo["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(
                fragment?.stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(cacheKey, containerKey, sessionCacheInfo)
            bean.isReported = true
        }

    }

    /**
     * Builds exactly four pairs: slot i takes ad i as its first URL and ad i+4 as its second,
     * using an empty string where the list is too short. For example, 5 ads give a second URL only
     * to slot 0. It then shows each slot's first URL and marks the slot true in flipStates.
     */
    fun populateImages(gridAds: List<ProductListBean.CollectionFourAdsVOListBean>) {
        imagePairs = (0 until 4).map { index ->
            val imgA = if (gridAds.size > index) SafeValues.nonNullString(gridAds[index].imgUrl) else ""
            val imgB = if (gridAds.size > index + 4) SafeValues.nonNullString(gridAds[index + 4].imgUrl) else ""
            imgA to imgB
        }.toMutableList()

        listOf(topLeftImage, topRightImage, bottomLeftImage, bottomRightImage).forEachIndexed { i, view ->
            loadImage(view, imagePairs[i].first)
            flipStates.add(i, true)
        }

        // On a rebind while the chain is running, only the images and pairs change. The running
        // animators read imagePairs afresh at each step.
        if (!animationStarted) {
            fadeOutAnimator = createFadeOutAnimator(topLeftImage, 0)
            fadeOutAnimator?.start()
            animationStarted = true
        }
    }

    /**
     * Requests a width-limited URL sized to a quarter of the screen width, for example 270 px on a
     * 1080 px wide screen.
     */
    fun loadImage(imageView: ResizeImageView, url: String) {
        ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(url, ScreenUtils.getScreenWidth(context) / 4), imageView)
    }

    /**
     * Detaches listeners before cancelling, because cancelling a running Android animator still
     * calls onAnimationEnd, which would otherwise start the next step of the chain.
     */
    fun releaseAnimators() {
        fadeOutAnimator?.removeListener(fadeOutListener)
        fadeInAnimator?.removeListener(fadeOutListener)
        fadeOutListener = null
        
        fadeOutAnimator?.cancel()
        fadeOutAnimator?.removeAllUpdateListeners()
        fadeOutAnimator?.removeAllListeners()
        fadeOutAnimator = null
        
        // For the fade-in, all listeners are removed before cancel for the same reason.
        fadeInAnimator?.removeAllListeners()
        fadeInAnimator?.cancel()
        fadeInAnimator?.removeAllUpdateListeners()
        fadeInAnimator = null
        // Lets the next populateImages call start a fresh chain from the top-left slot.
        animationStarted = false
    }

    /**
     * Returns "ads_" plus the collection id, for example "ads_123", or just "ads_" when the bean
     * or its id is missing.
     */
    private fun buildAdSpuCode(bean: ProductListBean?): String {
        val sectionId = SafeValues.nonNullString(bean?.collectionId)
        return if (sectionId.isNotEmpty()) "ads_${sectionId}" else "ads_"
    }
}
