/*
 * Binds each page of the looping banner to one PostBanner image. Each banner's exposure is tracked
 * the first time it is bound, and a reported flag on the item blocks repeats. The image URL goes
 * through ImageUrlUtils.buildResizedUrl and is handed to two loaders. The fragment-taking calls
 * are used when the adapter was given a fragment, and the adapter's context otherwise.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseLoopAdapter
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.kt.PostBanner
import app.util.ImageLoader
import app.util.ImageLoader2
import app.util2.ImageUrlUtils

class PostBannerItemAdapter(private val fragment: Fragment? = null) :
    BaseLoopAdapter<PostBanner, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(2131558845, parent)
    }

    override fun onRealBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PostBanner?,
    ) {
        // Report each banner's exposure only once
        if (item?.reported != true) {
            // The flag lives on the item, so when the loop brings a banner back, or the same
            // objects are rebound, no second event is sent.
            item?.reported = true
            AnalyticsTracker.getInstance()
                .trackContactUs(
                    position.toString(),
                    item?.bannerUrl,
                    item?.jumpUrl
                )
        }
        val prBanner = holder.getView<ImageView>(R.id.pr_banner)

        // The choice depends only on whether a fragment was passed to the constructor, so it is
        // the same for every row.
        if (fragment != null) {
            ImageLoader.loadFragment(
                fragment,
                ImageUrlUtils.buildResizedUrl(item?.bannerUrl, 1),
                prBanner
            )
            with(ImageLoader2) { prBanner.loadImageForFragment(
                fragment,
                ImageUrlUtils.buildResizedUrl(item?.bannerUrl, 1)
            ) }
        } else {
            // Without a fragment, both loads use the context of the adapter.
            ImageLoader.loadSimple(
                context,
                ImageUrlUtils.buildResizedUrl(item?.bannerUrl, 1),
                prBanner
            )
            ImageLoader2.loadImage(
                prBanner, context,
                ImageUrlUtils.buildResizedUrl(item?.bannerUrl, 1)
            )
        }

    }
}
