/*
 * Binds a home feed row that shows a looping countdown banner. bindData turns the row's collection
 * items into countdown notification beans. It hides the row when there are none or when the first
 * countdown has already ended. Otherwise it sets the row height from the cover aspect ratio, then
 * refreshes the banner's existing HomeCountdownLoopAdapter or installs a new one. The adapter
 * receives the same height as its sortIndex, so the row and the banner pages share one height.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.ui.activity.main.fragment.homefragment.HomeCountdownLoopAdapter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.NotificationBean
import com.solneno.widget.LoopBanner
import java.util.ArrayList

class HomeCountdownHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    /**
     * The item view must itself be a FrameLayout; any other root view makes construction throw a
     * ClassCastException.
     */
    private val container = itemView as FrameLayout

    private val banner: LoopBanner = itemView.findViewById(R.id.loop_banner)

    init {
        val lp = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
        )
        // Full span makes the row cover every column of the staggered grid instead of a single
        // one.
        lp.isFullSpan = true
        itemView.layoutParams = lp
    }
    
    var loopActive: Boolean = false
    set(value) {
        field = value
        if (value) {
            banner.stopLoop()
        } else {
            banner.startLoop()
        }
    }

    override fun bindData(
        fragment: BaseFragment?,
        bean: ItemListBean?,
        position: Int?
    ) {
        if (fragment == null || bean == null) return

        context = fragment.context

        val collectionItems = bean.collectionItems
        // Each item is copied into a fresh ListBean stamped with the current time, so every bind
        // resets that timestamp; a null or empty list hides the row and ends the bind.
        val notifications: ArrayList<NotificationBean.ListBean> = if (collectionItems != null && collectionItems.size > 0) {
            val tmp = ArrayList<NotificationBean.ListBean>()
            for (item in collectionItems) {
                val listBean = NotificationBean.ListBean()
                listBean.backgroundColor = item.bannerBgColor
                listBean.content = item.mainTitle
                listBean.contentColor = item.titleHexColor
                listBean.countDownBackgroundColor = item.numBgHexColor
                listBean.countDownContentColor = item.numHexColor
                listBean.countDownDate = item.dateTime
                listBean.type = item.type
                listBean.getDataDate = System.currentTimeMillis()
                listBean.operationType = "countDown"
                tmp.add(listBean)
            }
            tmp
        } else {
            container.visibility = View.GONE
            return
        }

        // 第一个倒计时已结束时隐藏
        if (notifications.size > 0 && notifications[0].countDownDate - System.currentTimeMillis() <= 0) {
            container.visibility = View.GONE
            return
        }

        // Holders are recycled, so a holder hidden by an earlier bind has to be shown again here.
        container.visibility = View.VISIBLE

        // 按封面宽高比计算高度，无宽高时按 375:36 计算
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val coverHeight = bean.coverHeight
        val coverWidth = bean.coverWidth
        var sortIndex = -1
        // Example: a 1080 px screen with a 750x72 cover gives 1080*72/750 = 103.68, truncated to
        // 103; without a cover size the fallback gives 1080*36/375 = 103 by integer division.
        if (coverHeight > 0f && coverWidth > 0f) {
            sortIndex = (screenWidth * coverHeight / coverWidth).toInt()
        }
        if (-1 == sortIndex) {
            sortIndex = screenWidth * 36 / 375
        }

        // This replaces the WRAP_CONTENT height set in init, and it is never reached when the row
        // is hidden above.
        container.layoutParams.height = sortIndex

        val adapter = banner.getAdapter()
        // Reusing the adapter keeps the banner's current instance and its click listener; only a
        // bind with no matching adapter creates one and sets the listener.
        if (adapter != null && adapter is HomeCountdownLoopAdapter) {
            adapter.setSortIndex(sortIndex)
            adapter.updateData(bean, notifications, sortIndex)
        } else {
            val loopAdapter = HomeCountdownLoopAdapter(fragment, bean, notifications, sortIndex)
            loopAdapter.setOnItemClickListener { bannerAdapter, view, pos ->
                setOnItemClickListener(bannerAdapter, view, pos)
            }
            loopAdapter.setSortIndex(sortIndex)
            banner.setAdapter(loopAdapter)
        }
    }

    companion object {

        // 点击条目时不做处理
        private fun setOnItemClickListener(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }
    }
}
