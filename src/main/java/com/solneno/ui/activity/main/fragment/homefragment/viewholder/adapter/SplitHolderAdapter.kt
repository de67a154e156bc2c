/*
 * Lays out one row of image tiles that share the screen width in proportion, and reports each
 * tile's exposure once. For every item, convert loads the image, computes the tile size from the
 * screen width minus the outer and inner padding, and sets a start margin on every tile except the
 * first. The first bind of each bean sends exposure reports. Those reports go to the homepage or
 * the activity page, depending on isFromActivityPage.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter

import android.view.ViewGroup
import android.widget.ImageView
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils as Util

class SplitHolderAdapter(
    data: MutableList<CollectionItemsBean>,
    val itemListBean: ItemListBean?,
    val mBaseFragment: BaseFragment? = null,
    private var isFromActivityPage : Boolean = false
) : BaseQuickAdapter< CollectionItemsBean, BaseViewHolder>(R.layout.ll_home_split_child_item, data){

    /**
     * Padding settings come from the parent bean. They are read once, when the adapter is created.
     */
    var extraDataBean : ItemListBean.ExtraDataBean ?=  itemListBean?.extraData
    override fun convert(holder: BaseViewHolder, itemBean: CollectionItemsBean) {
        val ivSplit  =  holder.getView<ImageView>(R.id.ivSplit)
        // When a fragment is present, the image request goes through the fragment; otherwise it
        // uses the adapter's context. Both requests use a URL with a suffix sized to the screen
        // width.
        if (mBaseFragment != null) {
            mBaseFragment.let {
                GlideUtil.glideNormal(it,ImgUrlUtil.addSuffix(itemBean.showUrl, ScreenUtils.getScreenWidth(context)),ivSplit)
            }
        }else{
            GlideUtil.glideNormal(context,ImgUrlUtil.addSuffix(itemBean.showUrl, ScreenUtils.getScreenWidth(context)),ivSplit)
        }

        val screenWidth = ScreenUtils.getScreenWidth(context)
        // 计算分项减去padding数值
        val paddingWidth =  (extraDataBean?.paddingRight).getValue() + (extraDataBean?.paddingLeft).getValue()
        // The inner gaps number one fewer than the tiles, so 3 tiles with an inner padding of 10
        // give a total of 20.
        val innerPadding =(extraDataBean?.horizontalInnerPadding).getValue() * (itemListBean?.collectionItems?.let { it.size-1 }).getValue()

        // 中间分隔块宽度
        val itemSplitWidth =screenWidth - Util.dip2px(paddingWidth + innerPadding)

        // The remaining width is split evenly, so 900 px across 3 tiles gives 300 px each. The
        // height keeps the image aspect ratio: a 600x400 image becomes 300x200.
        var itemWidth: Int = itemSplitWidth/(itemListBean?.collectionItems?.size).getValue()
        var newHeight = (itemWidth * itemBean.height / itemBean.width).toInt()

        var params = ivSplit.layoutParams as ViewGroup.MarginLayoutParams
        // Clamping to zero keeps a negative result from landing on the special values MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2).
        params.width = maxOf(0, itemWidth)
        params.height = maxOf(0, newHeight)

        // Only the first tile has no start margin. Each later tile gets the inner padding as its
        // margin, which matches the gaps subtracted above.
        if(itemListBean?.collectionItems?.indexOf(itemBean) == 0){
            params.marginStart =  0
        }else{
            params.marginStart =  Util.dip2px((extraDataBean?.horizontalInnerPadding).getValue())
        }

        ivSplit.layoutParams = params

        // The flag is stored on the data bean, so rebinding a recycled view does not report the
        // same tile again.
        if(!itemBean.hasExposured){
            itemBean.hasExposured = true
            if(!isFromActivityPage){
                // 上报分项埋点
                val cPageId = CompanyReportPointManager.getInstance().getCurrentSpmStr("1001419",itemListBean?.blockId,itemListBean?.collectionItems?.let { it.indexOf(itemBean) + 1 }.toString())
                val cItemId  = CompanyReportPointManager.getInstance().getCurrentScmStr("1001419",itemBean.scmId)
                val cExp = HashMap<String, Any>()
                // The double-bang throws if getAllStagEventInfo returns null.
                cExp["stagEventInfo"] = CompanyReportPointManager.getInstance().getAllStagEventInfo(mBaseFragment?.stagEventMap)!!
                CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(cPageId,cItemId,cExp)

                val pageName =  "homepage_"+itemListBean?.title
                // The reported content is the image URL, or the main title when there is no image.
                ReportPointManager.getInstance().reportOperationPositionExposure(itemBean.linkUrl,"homepage","${itemListBean?.sort}-${itemBean.sort}",pageName,itemListBean?.businessType,if(itemBean.showUrl.isNullOrEmpty())itemBean.mainTitle else itemBean.showUrl,CiderGlobalManager.getInstance().operationUpdateTime.toString())
            }else{
                // On an activity page, the report is keyed by the current activity id instead of
                // the homepage and operation update time.
                val pageName =  "activity_page_"+itemListBean?.title
                ReportPointManager.getInstance().reportOperationPositionExposureForActivity(itemBean.linkUrl,"activity_page_${CiderGlobalManager.getInstance().currentActivityId}","${itemListBean?.sort}-${itemBean.sort}",pageName,itemListBean?.businessType,if(itemBean.showUrl.isNullOrEmpty())itemBean.mainTitle else itemBean.showUrl,CiderGlobalManager.getInstance().currentActivityId)
            }

        }
    }
}
