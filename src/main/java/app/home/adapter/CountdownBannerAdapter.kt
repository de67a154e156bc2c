/*
 * Binds a countdown banner row in a multi-type list by turning the row's collection items into
 * countdown entries and handing them to a LoopBanner through a HomeCountdownLoopAdapter. onCreate
 * stores the Context that bindCountdown later uses for the screen width, so onCreate must run
 * before any bind. A hidden row collapses to zero height. A row with no items, or whose first
 * entry has already ended, is set GONE. Otherwise the row height follows the cover's aspect ratio,
 * and the banner's existing loop adapter is reused when there is one.
 */
package app.home.adapter

import com.solneno.R
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.activity.main.fragment.homefragment.HomeCountdownLoopAdapter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.NotificationBean.ListBean
import com.solneno.widget.LoopBanner
import app.util2.ScreenSize as ScreenUtils

/**
 * 倒计时轮播横幅
 */
class CountdownBannerAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Set in onCreate and read during binding for the screen width and for creating the loop
     * adapter.
     */
    private lateinit var context: Context

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_home_countdown_loop, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindCountdown(holder, position, item)
    }

    private fun bindCountdown(holder: QuickViewHolder, position: Int, bean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        val view = holder.itemView as FrameLayout
        val loopBanner = holder.getView<LoopBanner>(R.id.home_loop_banner_countdown)
        if (bean != null && bean.hide) { // 隐藏时高度置为 0
            val layoutParams = view.layoutParams
            layoutParams.height = 0
            view.setLayoutParams(layoutParams)
        } else {
            val layoutParams = view.layoutParams
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which undoes the zero height that an
            // earlier hidden bind may have left on this recycled holder.
            layoutParams.height = -2
            view.setLayoutParams(layoutParams)
            val list = bean?.collectionItems
            if (list != null && list.size > 0) {
                val arrayList: ArrayList<ListBean> = ArrayList<ListBean>()
                val collectionItems = list
                for (item in collectionItems) {
                    val listBean: ListBean = ListBean()
                    listBean.backgroundColor = item.bannerBgColor
                    listBean.content = item.mainTitle
                    listBean.contentColor = item.titleHexColor
                    listBean.countDownBackgroundColor = item.numBgHexColor
                    listBean.countDownContentColor = item.numHexColor
                    // The end time is fixed only on the first bind. countDownDate is a remaining
                    // duration, so with 60000 the end becomes now + 60000, and hasChangeEndTime
                    // stops later binds from pushing it forward.
                    if (item.countDownDate > 0 && !item.hasChangeEndTime) {
                        item.dateTime = System.currentTimeMillis() + item.countDownDate
                        item.hasChangeEndTime = true
                    }
                    listBean.countDownDate = item.dateTime
                    listBean.type = item.type
                    listBean.getDataDate = System.currentTimeMillis()
                    listBean.operationType = "countDown"
                    listBean.scmId = item.scmId
                    arrayList.add(listBean)
                }

                // Only the first entry decides visibility: if its end time has passed, the whole
                // banner is hidden even when later entries are still running.
                val countDown = arrayList[0]
                val time = countDown.countDownDate - System.currentTimeMillis()
                if (time <= 0) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE

                    val screenWidth = ScreenUtils.getScreenWidth(context)
                    val coverHeight = bean!!.coverHeight
                    val coverWidth = bean.coverWidth
                    var sortIndex = -1
                    // The height follows the cover ratio: a 1080 px screen with a 750 x 200 cover
                    // gives 1080 * 200 / 750 = 288. Without a valid size it falls back to
                    // screenWidth * 36 / 375, which is 103 for a width of 1080 under integer
                    // division.
                    if (coverHeight > 0 && coverWidth > 0) {
                        sortIndex = (screenWidth * coverHeight / coverWidth).toInt()
                    }
                    if (-1 == sortIndex) {
                        sortIndex = screenWidth * 36 / 375
                    }
                    view.layoutParams.height = sortIndex
                    // An existing loop adapter is updated in place rather than replaced, so a
                    // rebind keeps the same adapter instance on the banner.
                    if (loopBanner.getAdapter() is HomeCountdownLoopAdapter) {
                        val adapter = loopBanner.getAdapter()
                        (adapter as HomeCountdownLoopAdapter).sortIndex = sortIndex
                        adapter.updateData(bean, arrayList, sortIndex)
                        adapter.pendingPosition = position
                    } else {
                        val adapter = HomeCountdownLoopAdapter(context, bean, arrayList, sortIndex, position)
                        adapter.sortIndex = sortIndex
                        loopBanner.setAdapter(adapter)
                    }
                }
            } else {
                view.visibility = View.GONE
                return
            }
        }
    }
}
