/*
 * Shows one activity-list box as two images, a closed one and an open one, each sized to the given
 * width and height and loaded from the collection item's URLs. bindData resets the per-bind state,
 * wires both tap listeners, picks which image is visible and builds the analytics record. Tapping
 * the closed image tracks a view and a click, then plays an animation; when it ends, the closed
 * image is hidden, the item is marked open and the open request is sent. Tapping the open image
 * reports a click and routes to the item's link if that link is not blank. Each image only accepts
 * taps after its own picture has loaded.
 */
package com.solneno.ui.activity.activities.adapter.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ImageUrlUtils
import app.router.UrlRouter
import com.bumptech.glide.request.target.Target as GlideTarget
import app.util.ImageLoader
import app.util.SafeValues

/**
 * A recycled holder is bound again for each new item, so bindData overwrites every field and
 * resets opened on each call.
 */
class OpenDoorItemHolder(
    @LayoutRes private val layoutId: Int,
    private val parent: ViewGroup,
    private val mContent: Context
) : QuickViewHolder(layoutId, parent) {

    private lateinit var imvClose: ImageView
    private lateinit var imvOpen: ImageView
    private var itemBean: ItemListBean? = null
    private var collectionItem: CollectionItemsBean? = null
    private lateinit var operationInfo: OperationInfo
    private var position = -1
    /**
     * Guards the closed-image tap so the open flow cannot start twice for one bind.
     */
    private var opened = false
    private var openDoorUrl: String? = null
    private var showUrl: String? = null

    /**
     * Both the result and any error are ignored, so the open request fires and nothing waits on
     * its outcome.
     */
    private class OpenDoorObserver : CiderObserver<Any>() {
        override fun onNext(t: Any) {}
        override fun onCustomError(re: ResultException) {}
    }

    fun bindData(
        bean: ItemListBean?,
        position: Int,
        collectionItem: CollectionItemsBean?,
        width: Int,
        height: Int
    ) {
        itemBean = bean
        this.position = position
        this.collectionItem = collectionItem
        // Without this reset, a recycled holder that was opened for an earlier item would ignore
        // taps on the new item.
        opened = false

        // The views are looked up on every bind, so the lateinit image fields are set before the
        // listeners, the animation or the Glide callbacks use them.
        imvClose = getView<View>(2131362652) as ImageView
        imvOpen = getView<View>(2131362654) as ImageView

        // 设置宽高
        val closeParams = imvClose.layoutParams
        closeParams.width = width
        closeParams.height = height
        imvClose.layoutParams = closeParams

        val openParams = imvOpen.layoutParams
        openParams.width = width
        openParams.height = height
        imvOpen.layoutParams = openParams

        showUrl = collectionItem?.showUrl
        openDoorUrl = collectionItem?.openDoorShowUrl

        // The lambda captures this bind's bean and position, so a rebind replaces the listener
        // along with the values it reports.
        imvClose.setOnClickListener { _ ->
            // 防止多次点击
            if (!opened) {
                // This is set before the animation starts, so taps during the animation are
                // ignored and the open flow runs at most once per bind.
                opened = true
                // 浏览事件
                val activityId = SessionState.getInstance().lastCategoryId
                AnalyticsTracker.getInstance().trackBoxView(
                    activityId,
                    SafeValues.intOrZero(bean?.id),
                    position
                )
                // 点击事件
                reportOperationClick()

                playOpenAnimation()
            }
        }

        imvOpen.setOnClickListener { _ ->
            // 点击事件
            val activityId = SessionState.getInstance().lastCategoryId
            reportOperationClick()
            
            // A null or blank link is neither tracked nor routed, but the operation click above is
            // still reported.
            if (SafeValues.nonNullString(collectionItem?.linkUrl).isNotBlank()) {
                AnalyticsTracker.getInstance().trackBoxClick(
                    activityId,
                    SafeValues.intOrZero(bean?.id),
                    position
                )
                UrlRouter.getInstance().dispatch(mContent, SafeValues.nonNullString(collectionItem?.linkUrl))
            }
        }

        // Both images start out unclickable and become clickable in the matching load listener's
        // onResourceReady, so a tap cannot act on an image that is not showing yet. If a load
        // fails, or there is no collection item, they stay unclickable.
        imvClose.isClickable = false
        imvOpen.isClickable = false
        if (collectionItem != null) {
            val curUrl = SafeValues.nonNullString(showUrl)
            // Both images request a URL built for the target width, so the fetched picture matches
            // the size set above.
            val mainUrl = ImageUrlUtils.buildWidthRangeUrl(curUrl, width)
            
            ImageLoader.loadWithDefaultSizeAndListener(
                mContent,
                mainUrl,
                imvClose,
                closeLoadListener
            )

            val curOpenUrl = SafeValues.nonNullString(openDoorUrl)
            val openUrl = ImageUrlUtils.buildWidthRangeUrl(curOpenUrl, width)
            
            ImageLoader.loadSizedWithListener(mContent, openUrl, 2131101213, imvOpen, openLoadListener)

            // openStatus "1" marks a box that is already open, and playOpenAnimation's end writes
            // that value. Such a box shows the open image at once. Any other value, null included,
            // shows the closed image and tracks its list position.
            if ("1" == collectionItem.openStatus) {
                imvClose.visibility = View.GONE
                imvOpen.visibility = View.VISIBLE
            } else {
                imvClose.visibility = View.VISIBLE
                imvOpen.visibility = View.GONE
                // 统计出现的位置
                val activityId = SessionState.getInstance().lastCategoryId
                AnalyticsTracker.getInstance().trackItemPosition(
                    activityId,
                    SafeValues.intOrZero(bean?.id),
                    position
                )
            }
        }

        // 构建统计对象
        operationInfo = OperationInfo(
            "",
            collectionItem?.linkUrl,
            "activity_page_" + SessionState.getInstance().lastCategoryId,
            "${bean?.sort}-$position",
            "activity_page_${bean?.title}",
            bean?.businessType,
            "",
            collectionItem?.showUrl
        )

        // The flag lives on the shared collection item rather than on the holder, so exposure is
        // reported once per item across rebinds and scrolling, not once per bind.
        if (!SafeValues.booleanOrFalse(collectionItem?.hasExposured)) {
            reportOperationExposure()
            collectionItem?.hasExposured = true
        }
    }

    /**
     * The open image becomes visible as the closed one starts animating. The closed image is only
     * hidden at the end, so the two overlap while the animation runs.
     */
    fun playOpenAnimation() {
        val anim = AnimationUtils.loadAnimation(mContent, com.solneno.R.anim.open_door_item_holder_anim_0046)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                imvOpen.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                imvClose.visibility = View.GONE
                // Writing "1" back to the item makes a later rebind show the box already open,
                // with no animation.
                this@OpenDoorItemHolder.collectionItem?.openStatus = "1"
                opened = true
                // 调用打开的网络请求
                requestOpenDoor()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        imvClose.startAnimation(anim)
    }

    /**
     * The component id is 0 when the item or its id is null. mContent must be a LifecycleOwner, or
     * the cast throws a ClassCastException.
     */
    fun requestOpenDoor() {
        val requests = ApiRequests
        val componentId = SafeValues.intOrZero(itemBean?.id)
        val sourceType = SafeValues.nonNullString(openDoorUrl)
        requests.openComponentDoor(componentId, sourceType, mContent as LifecycleOwner, OpenDoorObserver())
    }

    /**
     * This reads operationInfo, which only bindData sets, so calling it before the first bind
     * throws on the uninitialized lateinit.
     */
    fun reportOperationClick() {
        AnalyticsTracker.getInstance().trackShareEvent(
            collectionItem?.linkUrl,
            operationInfo.operationPageTitle,
            operationInfo.operationPosition,
            operationInfo.operationType,
            operationInfo.operationTag,
            operationInfo.operationContent,
            operationInfo.operationImage,
            SessionState.getInstance().lastCategoryId
        )
    }

    fun reportOperationExposure() {
        AnalyticsTracker.getInstance().trackOperationMap(
            operationInfo.linkUrl,
            operationInfo.operationPageTitle,
            operationInfo.operationPosition,
            operationInfo.operationType,
            operationInfo.operationContent,
            operationInfo.operationImage,
            SessionState.getInstance().lastCategoryId
        )
    }

    /**
     * Returning false from both callbacks lets Glide put the drawable or error into the view
     * itself; the listeners only toggle clickability.
     */
    private val closeLoadListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: GlideTarget<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: GlideTarget<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            imvClose.isClickable = true
            return false
        }
    }

    private val openLoadListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: GlideTarget<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: GlideTarget<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            imvOpen.isClickable = true
            return false
        }
    }
}
