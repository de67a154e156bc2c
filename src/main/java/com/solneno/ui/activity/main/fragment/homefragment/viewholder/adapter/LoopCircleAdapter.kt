/*
 * Binds each CollectionItemsBean into an item_loop_circle cell: an icon sized in dp from the item,
 * a title, an optional coloured dot, and an optional endless rotation. A rotating icon keeps its
 * ObjectAnimator in the ImageView tag, so a recycled view can stop the animator started for its
 * previous item. The first bind of each item also sends tracking and exposure reports, keyed by
 * the item's place in listBean.collectionItems. activityMode picks the homepage or activity-page
 * reports, and a non-null fragment changes image loading and the animation registry used.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ViewAnimationCache
import app.util.ColorParser
import app.util.ImageLoader
import app.util.SafeValues

/**
 * 轮播圆列表
 */
class LoopCircleAdapter(
    private val listBean: ItemListBean?,
    private val fragment: BaseFragment? = null,
    private var activityMode: Boolean = false
) : BaseQuickAdapter<CollectionItemsBean, QuickViewHolder>() {
    private var extraData: ItemListBean.ExtraDataBean? = listBean?.extraData

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CollectionItemsBean?) {

        // If either dimension is zero, negative or missing, both become 48. The value is written
        // back into the item, so later binds and the sizes below see 48.
        if (SafeValues.floatOrZero(item?.width) <= 0 || SafeValues.floatOrZero(item?.height) <= 0) {
            item?.width = 48.0f
            item?.height = 48.0f
        }

        val viewContainer = holder.getView<LinearLayout>(R.id.container)
        val layoutParams = viewContainer.layoutParams
        // The cell is the icon width plus innerPadding, both in dp, e.g. 48 + 12 = 60 dp before
        // conversion, so the padding spaces the cells apart.
        layoutParams.width = AppUtils.dpToPx(SafeValues.floatOrZero(item?.width) + SafeValues.floatOrZero(extraData?.innerPadding))
        viewContainer.layoutParams = layoutParams

        val iv_image = holder.getView<ImageView>(R.id.iv_icon)
        val params: ViewGroup.LayoutParams = iv_image.layoutParams
        params.width = AppUtils.dpToPx(SafeValues.floatOrZero(item?.width))
        params.height = AppUtils.dpToPx(SafeValues.floatOrZero(item?.height))
        iv_image.layoutParams = params

        val mViewCornerMark = holder.getView<View>(R.id.viewCornerMark)
        // A GIF URL (case-insensitive) is used as it is; any other URL gets a width range equal to
        // the icon's pixel width, and a null result becomes an empty string.
        val imgUrl: String = if (item?.showUrl?.endsWith(".gif", true) == true) {
            item?.showUrl ?: ""
        } else {
            ImageUrlUtils.buildWidthRangeUrl(item?.showUrl, AppUtils.dpToPx(SafeValues.floatOrZero(item?.width))) ?: ""
        }

        if (fragment != null) {
            ImageLoader.loadFragmentWithTransform(fragment, imgUrl, R.drawable.bg_transparent, null, iv_image, null)
        } else {
            ImageLoader.loadWithTransform(context, imgUrl, R.drawable.bg_transparent, null, iv_image, null)
        }

        holder.setText(R.id.tv_title, item?.mainTitle)
        // The mark is an oval filled with the item's cornerMarkColor; visibility is set on both
        // paths because the view may be recycled.
        if (item?.hasCornerMark == 1) {
            mViewCornerMark.visibility = View.VISIBLE
            val drawable = GradientDrawable()
            drawable.setColor(ColorParser.parseColor(item.cornerMarkColor))
            drawable.setShape(GradientDrawable.OVAL)
            mViewCornerMark.background = drawable

        } else {
            mViewCornerMark.visibility = View.GONE
        }


        // Any animator left on this view is cancelled first, so a rebind never leaves two
        // rotations running on one icon. The new one turns 0 to 360 degrees every 20 seconds, at a
        // linear rate, without end.
        if (item?.hasDynamic == 1) {
            (iv_image.tag as? ObjectAnimator)?.cancel()
            val animation = ObjectAnimator.ofFloat(holder.getView<View>(R.id.iv_icon), "rotation", 0f, 360f)
            animation.duration = 20000
            animation.interpolator = LinearInterpolator()
            animation.repeatCount = ObjectAnimator.INFINITE
            animation.start()
            iv_image.tag = animation
            // Views go to the primary registry when a fragment is present and to the secondary one
            // otherwise.
            if (fragment != null) {
                ViewAnimationCache.addPrimaryView(iv_image)
            } else {
                ViewAnimationCache.addSecondaryView(iv_image)
            }
        } else {
            (iv_image.tag as? ObjectAnimator)?.apply {
                // A recycled view may still spin from its previous item, so the animator is
                // stopped and the icon set back upright.
                cancel()
                iv_image.rotation = 0f
            }
        }


        // hasExposured on the item limits reporting to the first bind; a null item is reported on
        // every bind.
        if (item == null || !item.hasExposured) {
                item?.hasExposured = true
                if (!activityMode) {
                    AnalyticsTracker.getInstance().trackOperationCard(item?.linkUrl, "homepage", "${listBean?.sort}-${item?.sort}",
                        "homepage_"+listBean?.title, listBean?.businessType,
                        if (!item?.showUrl.isNullOrEmpty()) item?.showUrl else item?.mainTitle, SessionState.getInstance().lastUpdateTime.toString())
                } else {

                    AnalyticsTracker.getInstance().trackOperationMap(item?.linkUrl,
                        "activity_page_${SessionState.getInstance().lastCategoryId}",
                        "${listBean?.sort}-${item?.sort}",
                        "activity_page_${listBean?.title}",
                        listBean?.businessType,
                        if (!item?.showUrl.isNullOrEmpty()) item?.showUrl else item?.mainTitle,
                        SessionState.getInstance().lastCategoryId)
                }


            val eventCode: String = if (activityMode) "eEmZzM" else "1001419"

            // The position part is 1-based, e.g. "3" for the third item, and becomes "0" when the
            // item is not in listBean.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(eventCode, listBean?.blockId, (listBean?.collectionItems?.indexOf(item)?.plus(1)).toString())
            val identifier = if (activityMode) "$eventCode,A-${SessionState.getInstance().lastCategoryId}" else eventCode
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(identifier, item?.scmId)
            val extraInfo = HashMap<String, Any?>()
            extraInfo["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment?.getStagEventMap())
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(cacheKey, containerKey, extraInfo)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_loop_circle, parent)
    }


}
