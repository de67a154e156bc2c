/*
 * Adapts a single full-span list row that holds a looping banner. The row is sized to the screen
 * width times scale. The inner PostBannerItemAdapter is created on the first bind, and later binds
 * only resubmit the banner list. A banner tap dispatches its jumpUrl through UrlRouter and records
 * a tracking event.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.kt.PostBannerList
import com.solneno.widget.LoopBanner
import app.router.UrlRouter
import app.util2.DeviceUtils

class PostBannerAdapter(
    private val fragment: Fragment? = null,
    var scale: Float = 0.43f
) :
    BaseSingleItemAdapter<PostBannerList, QuickViewHolder>() {

    /**
     * The row takes the full width of a grid.
     */
    override fun isFullSpanItem(position: Int) = true
    override fun onBindViewHolder(holder: QuickViewHolder, item: PostBannerList?) {
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        val width = DeviceUtils.getRealScreenWidth()
        layoutParams.width = width
        // Height follows width: a 1080-pixel-wide screen at the default 0.43 gives 464.4,
        // truncated to 464.
        layoutParams.height = (width * scale).toInt()
        holder.itemView.layoutParams = layoutParams
        val bannerView = holder.getView<LoopBanner>(R.id.bannerView)
        // Reusing the existing adapter keeps the click listener from being attached again on every
        // rebind.
        if (bannerView.getAdapter() == null) {
            val postBannerItemAdapter = PostBannerItemAdapter(fragment)
            postBannerItemAdapter.submitList(item?.bannerList)
            postBannerItemAdapter.setOnItemClickListener { _, _, position ->
                val realItem = postBannerItemAdapter.getRealItem(position)
                UrlRouter.getInstance().dispatch(context, realItem?.jumpUrl)
                AnalyticsTracker.getInstance()
                    .trackGiftCard(
                        position.toString(),
                        realItem?.bannerUrl,
                        realItem?.jumpUrl
                    )
            }
            bannerView.setAdapter(postBannerItemAdapter)
        } else {
            (bannerView.getAdapter() as PostBannerItemAdapter).submitList(item?.bannerList)
        }
        // The loop delay is set and the loop started on every bind, including rebinds that only
        // resubmit the list.
        bannerView.setDelayMillis(3000)
        bannerView.startLoop()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(2131558953, parent)
    }

}
