/*
 * Binds a countdown banner block by copying each collection item into a NotificationBean.ListBean
 * and showing the list in a LoopBanner whose height follows the cover ratio. onCreate saves the
 * context and inflates the layout, and onBind passes each item to setItemData. A hidden bean
 * collapses the root to zero height, while no items or an already-ended first countdown sets it
 * GONE. Otherwise the root is sized, and the banner's existing HomeCountdownLoopAdapter is updated
 * or a new one is created.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.main.fragment.homefragment.HomeCountdownLoopAdapter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.NotificationBean
import app.util2.ScreenSize as ScreenUtils
import com.solneno.widget.LoopBanner

import java.util.ArrayList

class  Type19CountdownListener :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate and read while binding, for the screen width and for adapter creation.
     */
    private lateinit var context: Context
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.home_countdown_view, parent)
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        // The holder's root view is cast to FrameLayout, so the layout root must be one or the
        // cast throws.
        val flSingleProListContainer = holder.itemView as FrameLayout
        val view = holder.getView<LoopBanner>(R.id.vpLoop)

        // A hidden bean collapses the root to zero height and returns before any visibility or
        // adapter work.
        if (itemListBean != null && itemListBean.hide) {
            flSingleProListContainer.layoutParams = flSingleProListContainer.layoutParams.apply {
                this.height = 0
            }
            return
        }
        // Restores the height for recycled holders that an earlier hidden bean collapsed.
        flSingleProListContainer.layoutParams = flSingleProListContainer.layoutParams.apply {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (itemListBean?.collectionItems != null && itemListBean.collectionItems.size > 0) {
            val list = itemListBean.collectionItems
            val selectList: MutableList<NotificationBean.ListBean> = ArrayList()
            for (i in list.indices) {
                val listBean = NotificationBean.ListBean()
                val itemList = list[i]
                listBean.backgroundColor = itemList.bannerBgColor
                listBean.content = itemList.mainTitle
                listBean.contentColor = itemList.titleHexColor
                listBean.countDownBackgroundColor = itemList.numBgHexColor
                listBean.countDownContentColor = itemList.numHexColor
                // A relative countDownDate becomes an absolute end time only once, and
                // hasChangeEndTime stops later binds from moving it; e.g. 60000 first bound at
                // time T ends at T+60000 on every bind.
                if (itemList.countDownDate > 0 && !itemList.hasChangeEndTime) {
                    itemList.dateTime = System.currentTimeMillis() + itemList.countDownDate
                    itemList.hasChangeEndTime = true
                }
                listBean.countDownDate = itemList.dateTime
                listBean.type = itemList.type
                listBean.getDataDate = System.currentTimeMillis()
                listBean.operationType = "countDown"
                selectList.add(listBean)
            }
            if (selectList.size > 0) {
                // Only the first entry decides: if its end has passed, the whole block is hidden
                // even when later entries are still running.
                val remainingTime = selectList[0].countDownDate - System.currentTimeMillis()
                if (remainingTime <= 0) {
                    flSingleProListContainer.visibility = View.GONE
                    return
                }
            }
            // Set explicitly because a recycled root may have been made GONE by an earlier bind.
            flSingleProListContainer.visibility = View.VISIBLE
            var imageHeight = -1
            var realImageHeight = 0
            var imageWidth = ScreenUtils.getScreenWidth(context)
            // imageHeight keeps the -1 marker unless both cover sizes are positive; e.g. width
            // 1080 with a 375x36 cover gives 103.68, truncated to 103.
            if (itemListBean.coverHeight > 0.0f
                && itemListBean.coverWidth > 0.0f
            ) {
                imageHeight =
                    (imageWidth * itemListBean.coverHeight / itemListBean.coverWidth).toInt()
            }

            if (-1 == imageHeight) {
                // Fallback ratio with integer division: 1080*36/375 = 103.
                realImageHeight = imageWidth * 36 / 375
            } else {
                realImageHeight = imageHeight
            }

            flSingleProListContainer.layoutParams.height = realImageHeight
            // An adapter already on the banner is updated in place with the new bean, list, height
            // and position instead of being replaced.
            if (view.getAdapter() != null && view.getAdapter() is HomeCountdownLoopAdapter) {
                val adapter: HomeCountdownLoopAdapter = view.getAdapter() as HomeCountdownLoopAdapter
                adapter.setSortIndex(realImageHeight)
                adapter.updateData(itemListBean, selectList, realImageHeight)
                adapter.setPendingPosition(position)
            } else {
                val adapter =
                    HomeCountdownLoopAdapter(
                        context,
                        itemListBean,
                        selectList,
                        realImageHeight,
                        position
                    )
                adapter.setSortIndex(realImageHeight)
                view.setAdapter(adapter)
            }
        } else {
            // With no collection items the block is hidden.
            flSingleProListContainer.visibility = View.GONE
        }
    }
}
