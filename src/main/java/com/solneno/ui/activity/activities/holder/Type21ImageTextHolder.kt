/*
 * Binds one list item to a grid of image and text cells. When the item has no extra data, a
 * default set of paddings is used. The paddings are applied to the container, and a grid layout
 * with the item's column count and a new adapter built from the item are set. The item's
 * collection is then submitted to that adapter. The last spacing decoration is kept in a field so
 * that the next bind can remove it before attaching a new one.
 */
package com.solneno.ui.activity.activities.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.activities.adapter.ImageTextAdapter
import com.solneno.ui.activity.activities.adapter.decoration.GridSpacingItemDecoration
import com.solneno.ui.bean.ItemListBean
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import app.util2.AppUtils
import app.util2.ItemPaddingHelper

class Type21ImageTextHolder(val layoutId: Int, val parent: ViewGroup, var context: Context) :
    QuickViewHolder(layoutId, parent) {
    lateinit var decoration: GridSpacingItemDecoration
    lateinit var llContainer: LinearLayout
    lateinit var rvImagePics: RecyclerView
    fun bind(bean: ItemListBean?) {
        // Views are looked up again on every bind rather than once in the constructor.
        llContainer = getView(R.id.llContainer)
        rvImagePics = getView(R.id.rvImagePics)

        var extraData: ItemListBean.ExtraDataBean? = bean?.extraData
        if (extraData == null) {
            extraData = defaultExtraData21()
        }
        ItemPaddingHelper.applyPadding(context,llContainer,extraData)
        val list = bean?.collectionItems
        // One when the bean or its column count is null.
        val columnNum: Int = bean?.columnNum ?: 1

        // The adapter gets the same extra data, including the defaults when they are used, so the
        // cells share the container's settings.
        val imageTextAdapter = ImageTextAdapter(extraData, bean)
        val gridLayoutManager = CiderGridLayoutManager(context, columnNum)

        // A new decoration is built on every bind and replaces the one attached by the previous
        // bind, so the spacing follows the current column count and inner padding.
        if (::decoration.isInitialized) {
            rvImagePics.removeItemDecoration(decoration)
        }
        // Inner paddings are converted from dp to pixels; with the defaults this is 11 dp in each
        // direction.
        decoration = GridSpacingItemDecoration(columnNum, AppUtils.dpToPx(extraData.horizontalInnerPadding), AppUtils.dpToPx(extraData.verticalInnerPadding), false)
        rvImagePics.layoutManager = gridLayoutManager
        rvImagePics.adapter = imageTextAdapter

        // Add the spacing decoration only once per RecyclerView
        if (rvImagePics.itemDecorationCount < 1) {
            rvImagePics.addItemDecoration(decoration)
        }
        imageTextAdapter.submitList(list)
    }

    /**
     * Fallback settings: 20 on the left and right, 0 on the top and bottom, and 11 between cells.
     */
    private fun defaultExtraData21(): ItemListBean.ExtraDataBean {
        val extraData= ItemListBean.ExtraDataBean()
        extraData.paddingLeft = 20F
        extraData.paddingRight = 20F
        extraData.paddingTop = 0F
        extraData.paddingBottom = 0F
        extraData.horizontalInnerPadding = 11F
        extraData.verticalInnerPadding = 11F
        return extraData
    }


}
