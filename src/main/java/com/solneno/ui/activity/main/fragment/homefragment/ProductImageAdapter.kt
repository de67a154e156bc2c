/*
 * Binds a list of image URL strings to product image rows. Each non-empty URL is rewritten by
 * ImageUrlUtils.buildResizedUrl with argument 4 and loaded at high priority. The load goes through
 * the fragment given to the constructor, or through the adapter's context when none was given.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util2.ImageUrlUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseFragment

//商品图片列表
class ProductImageAdapter(private val fragment: BaseFragment? = null) :
    BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_product_detail_image, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // Null or empty URLs clear the row's image and return before any load request is made for this row.
        if (TextUtils.isEmpty(item)) {
            val emptyView = holder.getView<ImageView>(R.id.iv_product_image)
            Glide.with(emptyView).clear(emptyView)
            return
        }
        val banner = holder.getView<ImageView>(R.id.iv_product_image)
        // With no fragment the request goes through the adapter's context. With one, the loader
        // receives the fragment, so requests are made through it instead.
        if (null==fragment){
            ImageLoader.loadWithPriority(
                context, ImageUrlUtils.buildResizedUrl(
                    item,
                    4
                ), Priority.HIGH,banner
            )
        }else{
            ImageLoader.loadFragmentWithPriority(
                fragment,ImageUrlUtils.buildResizedUrl(
                    item,
                    4
                ),Priority.HIGH,banner
            )
        }
    }

}
