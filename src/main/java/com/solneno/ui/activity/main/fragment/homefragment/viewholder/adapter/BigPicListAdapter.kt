/*
 * Binds each CollectionItemsBean of one ItemListBean into an item_view_bigpic card. It scales the
 * image box from the item's design size to the screen and sets the outer margins from the item's
 * place in listBean.collectionItems. It then loads the image, shows or hides the title block, and
 * reports the card's exposure once. The margins and the exposure keys both assume
 * listBean.collectionItems holds the items being shown. activityMode picks the homepage or
 * activity-page tracking call, and a non-null fragment drives image loading and supplies the
 * strategy map.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter

import android.content.Context
import android.view.ViewGroup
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
import app.util2.ScreenSize
import kotlin.math.max
import app.util.ImageLoader
import app.util.SafeValues

/**
 * 大图列表
 */
class BigPicListAdapter(
    private val listBean: ItemListBean?,
    private val fragment: BaseFragment? = null,
    private var activityMode: Boolean = false
) : BaseQuickAdapter<CollectionItemsBean, QuickViewHolder>() {
    private var extraData: ItemListBean.ExtraDataBean? = listBean?.extraData

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CollectionItemsBean?) {
        val viewContainer = holder.getView<LinearLayout>(R.id.item_view_bigpic_root)
        val iv_image = holder.getView<ImageView>(R.id.iv_article_img)

        // Sizes are given against a 375-wide design. Each float is truncated to Int before the
        // multiply and the result is integer-divided, so a 200-wide item on a 1080-pixel screen
        // gets 200 * 1080 / 375 = 576 pixels, and 200.7 gives the same.
        val baseWidth = 375
        var width = (SafeValues.floatOrZero(item?.width).toInt() * ScreenSize.getScreenWidth() / baseWidth)  // 图片宽度
        var height = (SafeValues.floatOrZero(item?.height).toInt() * ScreenSize.getScreenWidth() / baseWidth) // 图片高度
        val params = iv_image.layoutParams
        // Clamped at 0 because a negative size in layout params would be read as a special value
        // such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        params.width = max(0, width)
        params.height = max(0, height)
        iv_image.layoutParams = params

        val layoutParams = viewContainer.layoutParams as ViewGroup.MarginLayoutParams
        // The index comes from listBean, not the adapter position; indexOf finds the first equal
        // item, and an item that is not found gives -1, which takes the middle-card branch.
        val position = listBean?.collectionItems?.indexOf(item)
        // The first card gets offsetLeft before it, the last gets innerPadding before and
        // offsetRight after, and any other card gets innerPadding before only. Both sides are set
        // each time because recycled views keep the old margins. A single card counts as first, so
        // it gets no offsetRight.
        if (position == 0) { //处理左外边距
            layoutParams.marginStart = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.offsetLeft))
            layoutParams.marginEnd = 0
        } else {
            if (position == listBean?.collectionItems?.size?.minus(1)) { //处理右外边距
                layoutParams.marginEnd = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.offsetRight))
                layoutParams.marginStart = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.innerPadding))
            } else {
                layoutParams.marginStart = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.innerPadding))
                layoutParams.marginEnd = 0
            }
        }

        viewContainer.layoutParams = layoutParams

        if (fragment != null) {
            ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.appendWidthRangeUrl(item?.showUrl, ScreenSize.getScreenWidth() / 2), iv_image)
        } else {
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.appendWidthRangeUrl(item?.showUrl, ScreenSize.getScreenWidth() / 2), iv_image)
        }

        holder.setText(R.id.article_title, item?.mainTitle)
        holder.setText(R.id.article_description, item?.subTitle)

        // The block shows if either title is non-empty, and each text view is then hidden on its
        // own when its text is empty.
        if (!item?.mainTitle.isNullOrEmpty() || !item?.subTitle.isNullOrEmpty()) {
            holder.setGone(R.id.item_view_bigpic_info_root, false)
            holder.setGone(R.id.article_title, item?.mainTitle.isNullOrEmpty())
            holder.setText(R.id.article_title, item?.mainTitle)
            holder.setGone(R.id.article_description, item?.subTitle.isNullOrEmpty())
            holder.setText(R.id.article_description, item?.subTitle)
        } else {
            holder.setGone(R.id.item_view_bigpic_info_root, true)
        }

        // hasExposured lives on the item, so reporting runs once per item across rebinds; a null
        // item has no flag and is reported on every bind.
        if (item == null || !item.hasExposured) {
            item?.hasExposured = true
                if (!activityMode) {
                    AnalyticsTracker.getInstance().trackOperationCard(item?.linkUrl, "homepage", "${listBean?.sort}-${item?.sort}",
                        "homepage_" + listBean?.title, listBean?.businessType,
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
            // The last key part is the 1-based position, e.g. "3" for the third item, "0" when the
            // item is not found, and "null" when the list is null.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(eventCode, listBean?.blockId, (listBean?.collectionItems?.indexOf(item)?.plus(1)).toString())
            val identifier = if (activityMode) "$eventCode,A-${SessionState.getInstance().lastCategoryId}" else eventCode
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(identifier, item?.scmId)
            val extraInfo = HashMap<String, Any?>()
            extraInfo["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment?.getStagEventMap())
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(cacheKey, containerKey, extraInfo)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_view_bigpic, parent)
    }
}
