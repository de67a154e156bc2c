/*
 * Binds a looping big-picture banner item. It sizes a LoopBanner from the screen width and the
 * cover aspect ratio, feeds it the collection items through HomeBigPicLoopAdapter2, and draws one
 * indicator dot per item. onCreate stores the Context used by every later bind, and
 * setStagEventInfo supplies the tracking map and container string that click and exposure reports
 * read. The first bind of a banner creates the adapter, its click listener and the loop; later
 * binds of a recycled holder reuse that adapter and only update its data. A page callback, cleared
 * and added again on every bind, moves the selected dot and reports each bean's first exposure.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.activity.main.fragment.homefragment.HomeBigPicLoopAdapter2
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ScreenSize as AppResource
import app.util2.ItemPaddingHelper as DensityUtil
import app.util2.AppUtils as Util
import com.solneno.widget.LoopBanner
import com.solneno.widget.LoopBanner.PageCallback as OnPageSelectedCallback
import android.view.ViewGroup

class Type14BigPicLoopListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Stored by onCreate and used for drawable lookup, padding, routing and indicator views, so
     * every onBind depends on onCreate having run for this listener.
     */
    private lateinit var context: Context
    /**
     * Tracking map read by click and exposure reports through getAllStagEventInfo; it is null
     * until setStagEventInfo sets it.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    private var containerStr = ""

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_pic_loop_container, parent)
    }

    /**
     * Returns this for chaining. The click listener and page callback read these fields when they
     * fire, so a later call also affects handlers already installed.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?, container: String): Type14BigPicLoopListener {
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        // 记录当前帖子位置
        val productCurIndex = intArrayOf(0)
        val itemBeanList = itemBean?.collectionItems
        var extraData = itemBean?.extraData

        // When there is no extraData, the default sets only inner padding 10; the offsets keep the
        // bean's own defaults, and they feed the width below.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.innerPadding = 10f
        }

        val flHomePicLoopContainer: FrameLayout = holder.getView(R.id.flHomePicLoopContainer)
        val lvpHomePicLoop = holder.getView<LoopBanner>(R.id.lvpHomePicLoop)
        // 指示器布局
        val llIndicator = holder.getView<LinearLayout>(R.id.llIndicator)
        val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_selected)
        val unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_unselected)
        // Padding is applied before the empty check, so it holds even when the container is
        // hidden.
        DensityUtil.setViewPadding(context, flHomePicLoopContainer as View, extraData)

        // Drops page callbacks from earlier binds, since each bind adds a new one below. Without
        // this a recycled banner would keep old callbacks that update dots and report exposures
        // for a previous item.
        lvpHomePicLoop.clearCallbacks()

        if (itemBean == null || itemBeanList == null || itemBeanList.size <= 0) {
            flHomePicLoopContainer.visibility = View.GONE
            return
        }
        flHomePicLoopContainer.visibility = View.VISIBLE

        // The available width is the screen width minus the left and right offsets converted by
        // dip2px, clamped at 0 so large offsets cannot give a negative width.
        var screenWidth = Math.max(0, AppResource.getScreenWidth() - Util.dip2px((extraData!!.offsetLeft + extraData.offsetRight)))
        var itemHeight: Int
        // The cover ratio and the 500:375 fallback both use the reduced width. Example: a 750x1000
        // cover gives 1008 * 1000 / 750 = 1344. With no cover, 1008 * 500 / 375 = 1344.
        itemHeight = if (itemBean.coverHeight > 0 && itemBean.coverWidth > 0) {
            (screenWidth * itemBean.coverHeight / itemBean.coverWidth).toInt()
        } else {
            500 * screenWidth / 375
        }
        // The item is kept as a view tag because the click listener is created only on the first
        // bind. Reading the tag on a click makes it use the item from the latest bind rather than
        // the first.
        lvpHomePicLoop.setTag(R.id.lvpHomePicLoop, itemBean)
        if (lvpHomePicLoop.getAdapter() != null && lvpHomePicLoop.getAdapter() is HomeBigPicLoopAdapter2) {
            val adapter = lvpHomePicLoop.getAdapter() as HomeBigPicLoopAdapter2
            // 20000 - 20000 % size is the largest multiple of size not above 20000, so the page
            // maps to item 0. With 3 items, 20000 % 3 = 2 gives page 19998, and 19998 % 3 = 0.
            lvpHomePicLoop.setCurrentItem(20000 - 20000 % itemBeanList.size, false)
            adapter.updateData(itemBeanList, screenWidth, itemHeight, itemBean)
        } else {
            // On the first bind of this banner, the adapter is created, the loop delay set to 3000
            // ms and the click listener attached; then the adapter is set and looping starts.
            val homeBigPicLoopAdapter = HomeBigPicLoopAdapter2(screenWidth, itemHeight, itemBean).apply { submitList(itemBeanList) }
            lvpHomePicLoop.setDelayMillis((3 * 1000).toLong())
            // Banner positions run past the list size, so the listener folds them back by modulo:
            // page 19999 with 3 items gives index 1, the second picture. Pictures with an empty
            // linkUrl do nothing on tap and report nothing.
            homeBigPicLoopAdapter.setOnItemClickListener { adapter, _, position1 ->
                val picBean = adapter.items[position1 % adapter.items.size] as CollectionItemsBean
                // This shadows the outer itemBean on purpose, so the reports use the tag from the
                // latest bind.
                val itemBean = lvpHomePicLoop.getTag(R.id.lvpHomePicLoop) as ItemListBean
                if (!TextUtils.isEmpty(picBean.linkUrl)) {
                    val operationInfo = OperationInfo(
                        "",
                        picBean.linkUrl,
                        "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                        itemBean.sort.toString() + "-" + picBean.sort,
                        "activity_page_" + itemBean.title,
                        itemBean.businessType,
                        picBean.mainTitle,
                        picBean.showUrl
                    )
                    operationInfo.listSource = "activity_page-" + CiderGlobalManager.getInstance().currentActivityId + ";activity_" + itemBean.id + ";" + itemBean.sort+"-"+picBean.sort
                    CRouter.getInstance().route(context, picBean.linkUrl)
                    // The spm position is the folded index plus one, so the second picture reports
                    // "2".
                    val spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", itemBean.blockId, (position1 % adapter.items.size + 1).toString())
                    val scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, picBean.scmId)
                    val maps: MutableMap<String, Any?> = HashMap()
                    val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                    maps["stagEventInfo"] = stagEventInfo!!
                    CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spmStr, scmStr, maps)
                    // ====================埋点开始====================
                    ReportPointManager.getInstance().reportOperationPositionClick(
                        picBean.linkUrl,
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        false,
                        ""
                    )
                    // ====================埋点结束====================
                }
            }
            lvpHomePicLoop.setAdapter(homeBigPicLoopAdapter)
            lvpHomePicLoop.startLoop()
        }

        // Each dot gets half of this on both sides, so neighbouring dots sit 8 dp apart.
        val indicatorInterval = Util.dip2px(8f)

        llIndicator.removeAllViews()
        for (i in itemBeanList.indices) {
            val imageView = AppCompatImageView(context)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.marginStart = indicatorInterval / 2
            layoutParams.marginEnd = indicatorInterval / 2
            layoutParams.gravity = Gravity.BOTTOM
            // Dot 0 starts selected, matching the item-0 page chosen by the setCurrentItem calls.
            imageView.setImageDrawable(if (i == 0) selectedDrawable else unselectedDrawable)
            llIndicator.addView(imageView, layoutParams)
        }
        // productCurIndex is a one-element array so this callback can write the current index; a
        // new array is made on each bind. The page position is folded by the dot count, then every
        // dot is redrawn so only the dot at that index shows as selected.
        lvpHomePicLoop.addCallback(object : OnPageSelectedCallback {
            override fun onPageSelected(position: Int) {
                val count = llIndicator.childCount
                productCurIndex[0] = position % count
                if (count > 0) {
                    for (i in 0 until count) {
                        if (productCurIndex[0] == i) {
                            val imageView = llIndicator.getChildAt(i) as AppCompatImageView
                            imageView.setImageDrawable(selectedDrawable)
                        } else {
                            val imageView = llIndicator.getChildAt(i) as AppCompatImageView
                            imageView.setImageDrawable(unselectedDrawable)
                        }
                    }
                }

                // Guards the list lookup in case the dot count and the list size differ.
                if (productCurIndex[0] >= itemBeanList.size) {
                    return
                }
                val bigPicLoopBean = itemBeanList[productCurIndex[0]]
                // 帖子轮播图曝光（每个item曝光）
                if (!bigPicLoopBean.hasExposured) {
                    // The flag lives on the bean, so each picture is reported at most once,
                    // however often the loop shows it or the holder is rebound; the spm position
                    // below is 1-based.
                    bigPicLoopBean.hasExposured = true
                    // ====================埋点开始====================
                    val spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", itemBean.blockId, (productCurIndex[0] + 1).toString())
                    val scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, bigPicLoopBean.scmId)
                    val maps: MutableMap<String, Any?> = HashMap()
                    val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                    maps["stagEventInfo"] = stagEventInfo!!
                    CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(spmStr, scmStr, maps)
                    ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                        bigPicLoopBean.linkUrl,
                        "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                        itemBean.sort.toString() + "-" + bigPicLoopBean.sort,
                        "activity_page_" + itemBean.title,
                        itemBean.businessType,
                        if (TextUtils.isEmpty(bigPicLoopBean.showUrl)) bigPicLoopBean.mainTitle else bigPicLoopBean.showUrl,
                        CiderGlobalManager.getInstance().currentActivityId
                    )
                    // ====================埋点结束====================
                }
            }
        })

        // Size 0 has already returned, so a single picture hides the dots and any larger list
        // shows them.
        if (itemBeanList.size == 1) {
            llIndicator.visibility = View.GONE
        } else if (itemBeanList.size > 1) {
            llIndicator.visibility = View.VISIBLE
        }

        // 进行滚动
        if (lvpHomePicLoop.currentItem < 10000) {
            // A banner whose current page is below 10000 is moved to the same multiple-of-size
            // page near 20000, so it starts on item 0. A reused banner was already moved there
            // above.
            lvpHomePicLoop.setCurrentItem(20000 - 20000 % itemBeanList.size, false)
        }

        //设置控件高度
        flHomePicLoopContainer.layoutParams.let {
            // The container height is the picture height plus 20 dp through dip2px for the dot
            // row, added only when the dots are visible. For example, a 900 px picture with
            // dip2px(20f) = 60 gives 960.
            it.height = itemHeight + if (llIndicator.visibility == View.VISIBLE)
                Util.dip2px(20f)
            else
                0
        }
    }
}
