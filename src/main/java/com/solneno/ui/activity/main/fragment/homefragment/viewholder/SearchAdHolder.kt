/*
 * Binds one related-search ad row in a RecyclerView. Up to five keyword tiles, each with an icon
 * and a label, are filled from the product bean's ad list, and the remaining tiles are hidden.
 * Binding records an exposure event for each shown tile with a rank string of the form row-tile. A
 * tap records a click event, stores the keyword in SessionState and routes to the search result
 * screen with it. bind must run before any tap, because the click handlers read the bean and
 * position it stores.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.solneno.base.SessionState
import com.solneno.databinding.ItemLlRelatedSearchBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.ProductListBean
import router.RouterManager

class SearchAdHolder(
    private val mbind: ItemLlRelatedSearchBinding,
    private val mContext: Context
) : RecyclerView.ViewHolder(mbind.root) {

    /**
     * Kept from the last bind, because click handlers run later and need this row's data.
     */
    private var productBean: ProductListBean? = null
    /**
     * Left half of every rank string; row 3 and tile 2 give "3-2".
     */
    private var sourcePosition: Int = 0

    fun bind(item: ProductListBean?, currentPosition: Int) {
        productBean = item
        sourcePosition = currentPosition

        mbind.tvTitle.text = SafeValues.nonNullString(item?.searchAdsTitle)
        mbind.tvTitle.toUpperCaseText()

        AnalyticsTracker.getInstance()
            .trackRankChange(SessionState.getInstance().lastBrandId, currentPosition)

        bindAdItems()
        bindClickListeners()
    }

    private fun bindAdItems() {
        // Caps the tiles at five, and a null bean or list counts as zero: seven entries show five
        // tiles, while two entries show tiles 0 and 1 and hide tiles 2 to 4.
        val itemCount = minOf(
            5,
            SafeValues.intOrZero(productBean?.searchAdsProductInfoList?.size)
        )
        for (i in 0 until itemCount) {
            listOf(mbind.adItem0, mbind.adItem1, mbind.adItem2, mbind.adItem3, mbind.adItem4)[i].visibility = View.VISIBLE
            when (i) {
                0 -> bindAdItem(i, mbind.ivIcon1, mbind.tvWord1)
                1 -> bindAdItem(i, mbind.ivIcon2, mbind.tvWord2)
                2 -> bindAdItem(i, mbind.ivIcon3, mbind.tvWord3)
                3 -> bindAdItem(i, mbind.ivIcon4, mbind.tvWord4)
                4 -> bindAdItem(i, mbind.ivIcon5, mbind.tvWord5)
            }
        }
        // Recycled holders need this: tiles made visible for an earlier row with more entries
        // would otherwise stay on screen with stale data.
        for (i in itemCount until 5) {
            when (i) {
                0 -> mbind.adItem0.visibility = View.GONE
                1 -> mbind.adItem1.visibility = View.GONE
                2 -> mbind.adItem2.visibility = View.GONE
                3 -> mbind.adItem3.visibility = View.GONE
                4 -> mbind.adItem4.visibility = View.GONE
            }
        }
    }

    fun bindAdItem(index: Int, imageView: ImageView, textView: TextView) {
        val rankPosition = "$sourcePosition-$index"
        // Called only with an index below itemCount, so get stays within the list.
        val bean = productBean?.searchAdsProductInfoList?.get(index)
        AnalyticsTracker.getInstance().trackOperationCard(
            "", "search", rankPosition, "search_explore_word",
            bean?.keyword, bean?.imgUrl, ""
        )
        textView.text = SafeValues.nonNullString(bean?.showName)
        // Asks for an image width of 32dp converted to pixels; a null URL becomes a non-null
        // string first.
        ImageLoader.loadWithDefaultSize(
            mContext,
            ImageUrlUtils.buildWidthRangeUrl(
                SafeValues.nonNullString(bean?.imgUrl),
                AppUtils.dpToPx(32f)
            ),
            imageView
        )
    }

    private fun bindClickListeners() {
        // Listeners go on all five tiles, including hidden ones, and each passes its fixed tile
        // index.
        mbind.adItem0.setOnClickListener { onAdItemClick(0) }
        mbind.adItem1.setOnClickListener { onAdItemClick(1) }
        mbind.adItem2.setOnClickListener { onAdItemClick(2) }
        mbind.adItem3.setOnClickListener { onAdItemClick(3) }
        mbind.adItem4.setOnClickListener { onAdItemClick(4) }
    }

    fun onAdItemClick(index: Int) {
        val rankPosition = "$sourcePosition-$index"
        val value = productBean?.searchAdsProductInfoList?.get(index)
        AnalyticsTracker.getInstance()
            .trackOperationEvent(
                "",
                "search_result",
                rankPosition,
                "search_explore_word",
                value?.keyword,
                value?.imgUrl
            )

        val title = SafeValues.nonNullString(value?.keyword)
        AnalyticsTracker.getInstance().trackTabSelectWithIndex(
            SessionState.getInstance().lastBrandId, sourcePosition, title
        )
        // The tapped keyword is saved in SessionState under lastSortOrder before navigating.
        SessionState.getInstance().lastSortOrder = title
        // Passes the keyword and a fixed search_source of 4, with both transition values set to 0.
        RouterManager.getInstance().build("/cider/productSearchResult")
            .withInt("search_source", 4)
            .withString("search_key_word", title)
            .withTransition(0, 0)
            .navigation(mContext)
    }
}
