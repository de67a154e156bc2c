/*
 * Binds a feed item by loading its itemImgUrl, requested at half the screen width, into one image
 * view, through the fragment when one is passed and through the context otherwise.
 */
package com.solneno.ui.activity.main.fragment.homefragment.feedviewholder

import android.content.Context
import android.widget.ImageView
import app.util.ImageLoader
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import com.solneno.base.BaseFragment
import com.solneno.ui.bean.ProductListBean

class TypeTwoHolder protected constructor(itemView: android.view.View) : AbstractFeedViewHolder(itemView) {
    private lateinit var image: ImageView
    private lateinit var context: Context

    public override fun bind(fragment: BaseFragment?, feed: ProductListBean?, position: Int) {
        // A null feed leaves the image as it was.
        if (feed == null) {
            return
        }
        if (fragment != null) {
            ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(feed.itemImgUrl, ScreenUtils.getScreenWidth(context) / 2), image)
        } else {
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(feed.itemImgUrl, ScreenUtils.getScreenWidth(context) / 2),
                    image)
        }

    }
}
