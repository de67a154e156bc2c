/*
 * Lays out and fills one card of a product strip, then reports the card's exposure once. Settings
 * captured at construction (list bean, extraData spacing, display flags) drive every bind: card
 * size comes from screen width and paddings, margins from the item's index in
 * listBean.collectionItems, then image, tag and prices are bound and exposure goes to two
 * trackers. The hasExposured flag on each bean is the only state kept between binds.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.widget.ResizeImageView
import com.solneno.widget.fonts.FontsTextView

import java.util.HashMap

import app.util.ImageLoader
import app.util.SafeValues
import app.util.intOrZero
import app.util.longOrZero
import app.util.nonNull
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.RichTextBuilder
import app.util2.ScreenSize

/**
 * One adapter serves one list bean, and its flags are fixed at construction, so every card it
 * binds gets the same background, badge height and tracking source.
 */
class ProductListHolderAdapter(listBean: ItemListBean?, fragment: BaseFragment?, showBadge: Boolean?, transparentBackground: Boolean, isAltSource: Boolean) :
    BaseQuickAdapter<CollectionItemsBean, QuickViewHolder>() {

    val listBean: ItemListBean? = listBean
    val fragment: BaseFragment? = fragment

    val isAltSource: Boolean = isAltSource
    val transparentBackground: Boolean = transparentBackground
    val showBadge: Boolean? = showBadge
    /**
     * Copied from listBean once at construction; a later replacement of listBean.extraData is not
     * seen unless this field is reassigned.
     */
    var extraData: ItemListBean.ExtraDataBean? = listBean?.extraData

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_home_product_list_layout, parent)

    override fun onBindViewHolder(
        viewHolder: QuickViewHolder,
        position: Int,
        item: CollectionItemsBean?
    ) {
        if(transparentBackground){
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        val mLayoutContent: LinearLayout = viewHolder.getView(R.id.mLayoutContent)

        val mIvShow: ResizeImageView = viewHolder.getView(R.id.mIvShow)

        val mLlLeftUpTagContainer: LinearLayout = viewHolder.getView(R.id.mLlLeftUpTagContainer)
        val mIvLeftUpTagShow: ImageView = viewHolder.getView(R.id.mIvLeftUpTagShow)
        val mTvLeftUpTagShow: FontsTextView = viewHolder.getView(R.id.mTvLeftUpTagShow)

        val mTvName: FontsTextView = viewHolder.getView(R.id.mTvName)

        val mTvPriceShow: TextView = viewHolder.getView<FontsTextView>(R.id.mTvPriceShow)
        val mTvOriginalPriceShow: TextView = viewHolder.getView(R.id.mTvOriginalPriceShow)
        val mTvSellingOutShow: FontsTextView = viewHolder.getView(R.id.mTvSellingOutShow)

        val innerLinePadding = SafeValues.floatOrZero(extraData?.innerPadding)
        val sidePadding = SafeValues.floatOrZero(extraData?.offsetLeft)
        // Three inner gaps plus the left offset are subtracted before dividing by 3.5, so about
        // three and a half cards span the screen. For example innerPadding 8 and offsetLeft 12
        // give 36; with a 1080 px screen and dpToPx(36f) = 108, width is (1080 - 108) / 3.5 =
        // 277.7, truncated to 277.
        var paddingScale = innerLinePadding*3+sidePadding
        var itemWidth = ((ScreenSize.getScreenWidth() - AppUtils.dpToPx(paddingScale))/(3.5)).toInt()


        val layoutParams = mLayoutContent.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = itemWidth.coerceAtLeast(0)
        // The image area is about 4/3 of the width, and 14 dp plus the tag height is added below
        // it; for a 277 px card without badge, 369.2 plus dpToPx(38f) is truncated to an Int.
        val imgHeight = 1.333 * layoutParams.width
        // A null showBadge counts as false; a shown badge adds 14 dp on top of the 24 dp tag row.
        val tagHeight = if(showBadge != null && SafeValues.booleanOrFalse(showBadge)) 14+24 else 24
        val otherHeight = 14+tagHeight
        layoutParams.height = (imgHeight + AppUtils.dpToPx(otherHeight.toFloat())).toInt()

        // RecyclerView.LayoutParams extends MarginLayoutParams, so this is the same object as
        // layoutParams, and the margins set below take effect through the assignment that follows.
        val marginParams = mLayoutContent.layoutParams as ViewGroup.MarginLayoutParams

        // indexOf returns the first equal element, so equal beans share an index; this list index,
        // not the position argument, picks the margins and is sent as the tracked index. The first
        // card gets offsetLeft before it, the last gets innerPadding before and offsetRight after,
        // the rest only innerPadding before; a single-item list matches index 0 first and gets no
        // offsetRight.
        val curIndex = listBean?.collectionItems?.indexOf(item)
        if(curIndex == 0){
            marginParams.marginStart = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.offsetLeft))
            marginParams.marginEnd = 0
        }else if(curIndex == listBean?.collectionItems?.size?.minus(1)){
            marginParams.marginEnd = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.offsetRight))
            marginParams.marginStart = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.innerPadding))
        }else{
            marginParams.marginStart = AppUtils.dpToPx(SafeValues.floatOrZero(extraData?.innerPadding))
            marginParams.marginEnd = 0
        }

        mLayoutContent.layoutParams = layoutParams

        // The image URL is built for a quarter of the screen width; loading goes through the
        // fragment when one was given, otherwise through the adapter's context.
        fragment?.let {
            ImageLoader.loadFragmentDefault(
                it,
                ImageUrlUtils.buildWidthRangeUrl(item?.showUrl,ScreenSize.getScreenWidth()/4),
                mIvShow
            )
        }?:ImageLoader.loadWithDefaultSize(
            context,
            ImageUrlUtils.buildWidthRangeUrl(item?.showUrl,ScreenSize.getScreenWidth()/4),
            mIvShow
        )


        // Every branch sets visibility because recycled views keep what the previous item left;
        // the tag icon appears only together with non-empty tag text.
        if (!item?.leftUpTag.isNullOrEmpty()) {
            mLlLeftUpTagContainer.visibility = View.VISIBLE
            mTvLeftUpTagShow.visibility = View.VISIBLE

            mTvLeftUpTagShow.text = item?.leftUpTag

            if (!item?.leftUpTagImgUrl.isNullOrEmpty()) {
                mIvLeftUpTagShow.visibility = View.VISIBLE

                ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(item?.leftUpTagImgUrl, AppUtils.dpToPx(10f)), mIvLeftUpTagShow)
            } else {
                mIvLeftUpTagShow.visibility = View.GONE
            }
        } else {
            mTvLeftUpTagShow.visibility = View.GONE
            mLlLeftUpTagContainer.visibility = View.GONE
        }

        mTvName.text = item?.productName
        mTvName.visibility = View.GONE
        mTvPriceShow.text = item?.salePrice

        mTvPriceShow.setTextColor(ContextCompat.getColor(context, if (!item?.originalPrice.isNullOrEmpty()) R.color.color_5EBB5E else R.color.black))

        if (!item?.originalPrice.isNullOrEmpty()) {
            mTvOriginalPriceShow.visibility = View.VISIBLE
            mTvOriginalPriceShow.text = RichTextBuilder.create(item?.originalPrice.nonNull()).setStrikethrough().build()

            // The selling-out text can appear only beside an original price, and only when
            // sellingOut is the string "1".
            if ("1" == item?.sellingOut) {
                mTvSellingOutShow.visibility = View.VISIBLE
                mTvSellingOutShow.text = item.sellingOutDesc
            } else {
                mTvSellingOutShow.visibility = View.GONE
            }
        } else {
            mTvOriginalPriceShow.visibility = View.GONE
            mTvSellingOutShow.visibility = View.GONE
        }

        // The flag is set before reporting, so rebinding the same bean after scrolling back sends
        // nothing; it lives on the bean, so a freshly loaded list reports again.
        if(item == null || !item.hasExposured){
            item?.hasExposured = true

            if (!isAltSource) {
                AnalyticsTracker.getInstance().trackProductExposure(item?.productId.longOrZero(), listBean?.listTitle, listBean?.listId.toString(), item?.productName, item?.salePrice, item?.collectionId, item?.moduleId.intOrZero(), item?.spuCode, listBean?.listType.intOrZero(), 1, 0, item?.listSource, curIndex.intOrZero(), item?.businessTracking)
            } else {
                AnalyticsTracker.getInstance().trackProductExposureWithActivity(item?.productId.longOrZero(), listBean?.listTitle, listBean?.listId.toString(), item?.productName, item?.salePrice, item?.collectionId, item?.moduleId.intOrZero(), item?.spuCode, listBean?.listType.intOrZero(), 1, 0, item?.listSource, curIndex.intOrZero(), item?.businessTracking, SessionState.getInstance().lastCategoryId)
            }

            // The scm key joins the source code, the list's blockId and the item index; the
            // container key always carries "P-" plus the product id, and in the alternate case
            // also ",A-" with the session's lastCategoryId.
            val scm = if(isAltSource) "eEmZzM" else "1001419"
            val finalScm = CompanyReportPointManager.getInstance().buildCacheKey(scm,listBean?.blockId.nonNull(),curIndex.toString())
            val finalSpm = CompanyReportPointManager.getInstance().buildContainerKey(if(isAltSource) scm+",A-"+SessionState.getInstance().lastCategoryId else scm,"P-"+item?.productId.toString())

            val map = HashMap<String,Any>()
            map["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
            map["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
            map["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment?.stagEventMap)
            CompanyReportPointManager.getInstance().reportProductExposureScm(finalScm,finalSpm,map)
        }
    }
}
