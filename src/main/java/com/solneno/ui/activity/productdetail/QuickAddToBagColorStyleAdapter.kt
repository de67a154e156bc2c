/*
 * Binds each color/style option of the quick add-to-bag sheet to a circular thumbnail and handles
 * picking one. convert reads and writes selection state held on QuickAddToBagActivity
 * (colorStyleIndex, skuIndex). It passes SKU and product updates to the activity's mPresenter and
 * uses the activity's view binding to hide the size rows. A tap on an unselected style changes
 * that state, asks the presenter to refresh, then rebinds every row so the selected border moves.
 */
package com.solneno.ui.activity.productdetail

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cider.lib.utils.GlideUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.databinding.LlProductdetailBottom2Binding
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.utils.ImgUrlUtil
import app.util2.AppUtils as Util

/**
 * A row's position is found with list.indexOf(item), which returns the first element equal to
 * item.
 */
class QuickAddToBagColorStyleAdapter(
    private val list: List<ProductDetailBean.ProductStyleBean>,
    private val activity: QuickAddToBagActivity
) : BaseQuickAdapter<ProductDetailBean.ProductStyleBean, BaseViewHolder>(
    R.layout.item_color_style_product_detail_v2, list as MutableList<ProductDetailBean.ProductStyleBean>
) {
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: BaseViewHolder, item: ProductDetailBean.ProductStyleBean) {
        // Views are recycled, so a style with no SKU list clears every image, badge, background
        // and click listener that a previous item may have left on this holder.
        if (item.skuInfo == null) {
            helper.getView<ImageView>(R.id.ivColor).setImageDrawable(null)
            helper.getView<ImageView>(R.id.ivClock).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivHot).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivColorStyleOutStock).visibility = View.GONE
            helper.getView<FrameLayout>(R.id.flItem).background = null
            helper.getView<FrameLayout>(R.id.flItem).setOnClickListener(null)
            return
        }
        val flItem = helper.getView<FrameLayout>(R.id.flItem)
        val ivColor = helper.getView<ImageView>(R.id.ivColor)
        val ivClock = helper.getView<ImageView>(R.id.ivClock)

        val ivColorStyleOutStock = helper.getView<ImageView>(R.id.ivColorStyleOutStock)
        val ivHot = helper.getView<ImageView>(R.id.ivHot)
        if (1 == item.soldOut) {
            ivColorStyleOutStock.visibility = View.VISIBLE
        } else {
            ivColorStyleOutStock.visibility = View.GONE
        }
        // True only for exactly one SKU whose name contains "One Size" or "F". A single SKU named
        // "One Size" gives true, and so does one named "Free", because it contains "F". A single
        // "XS" gives false, and any two-SKU style gives false.
        val isOneSize = item.skuInfo.size == 1 && !TextUtils.isEmpty(
            item.skuInfo[0].skuStyleName
        ) && (item.skuInfo[0].skuStyleName.contains("One Size") || item.skuInfo[0].skuStyleName.contains(
            "F"
        ))
        if (!isOneSize) {
            ivClock.visibility = View.GONE
            if (!TextUtils.isEmpty(item.hotTagUrl)) {
                ivHot.visibility = View.VISIBLE
                GlideUtil.glideNormalColor(
                    activity,
                    ImgUrlUtil.addSuffix(item.hotTagUrl, Util.dip2px(12f)),
                    ivHot
                )
            } else {
                ivHot.visibility = View.GONE
            }
        } else {
            // The clock badge replaces the hot tag only when the presenter returns a non-empty
            // pre-order value for these SKUs and the loaded product bean has oneSizeFlag false.
            // Otherwise the hot-tag logic matches the multi-size branch.
            if (!TextUtils.isEmpty(activity.mPresenter.productStyleBeanContainsSkuPreOrder(item.skuInfo))
                && activity.mPresenter.getmProductDetailBean() != null && !activity.mPresenter.getmProductDetailBean()!!.oneSizeFlag
            ) {
                ivClock.visibility = View.VISIBLE
                ivHot.visibility = View.GONE
            } else {
                ivClock.visibility = View.GONE
                if (!TextUtils.isEmpty(item.hotTagUrl)) {
                    ivHot.visibility = View.VISIBLE
                    GlideUtil.glideNormalColor(
                        activity,
                        ImgUrlUtil.addSuffix(item.hotTagUrl, Util.dip2px(12f)),
                        ivHot
                    )
                } else {
                    ivHot.visibility = View.GONE
                }
            }
        }
        //主图
        GlideUtil.glideNormalColor(
            activity,
            ImgUrlUtil.addSuffix(item.styleImage, 0),
            ivColor
        )
        // This runs on every bind of the selected row. For a one-size style it pushes the only SKU
        // to the presenter as the default and hides the hot-country size row.
        if (activity.colorStyleIndex == list.indexOf(item)) {
            flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_black_v2)
            if (isOneSize) {
                activity.mPresenter.updateColorStyleDefaultSkuDetail(item.skuInfo[0])
                val binding = activity.getBinding() as LlProductdetailBottom2Binding?
                binding!!.rlHotCountrySizeContainer.visibility = View.GONE
            }
        } else {
            flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_gray_v2)
        }

        // Clicks are ignored while the color list has no adapter attached, and when the tapped
        // style is already selected.
        flItem.setOnClickListener {
            val binding = activity.getBinding() as LlProductdetailBottom2Binding?
            if (binding!!.rvProductColorStyle.adapter != null
                && activity.colorStyleIndex != list.indexOf(item)
            ) {
                activity.colorStyleIndex = list.indexOf(item)
                // The previous SKU choice is cleared. skuIndex becomes 0 so the single one-size
                // SKU starts selected, or -1 so no size is selected.
                activity.mPresenter.setCurrentSkuInfoBean(null)
                activity.skuIndex =
                    if (isOneSize) 0 else -1 //one size 默認選中 下標為0的 皮膚顏色


                if (isOneSize && Util.notEmpty(item.skuInfo)) {
                    activity.mPresenter
                        .updateColorStyleDefaultSkuDetail(item.skuInfo[0])
                    val binding2 = activity.getBinding() as LlProductdetailBottom2Binding?
                    binding2!!.clSizeHelpContainer.visibility = View.GONE
                    binding2.rlHotCountrySizeContainer.visibility = View.GONE
                }
                // The presenter refreshes product information for the new style index.
                // notifyDataSetChanged then rebinds every row, so the old selection loses its
                // black border and the new one gains it.
                activity.mPresenter.updateProductInformation(activity.colorStyleIndex)
                if (binding!!.rvProductColorStyle.adapter != null) {
                    binding.rvProductColorStyle.adapter!!.notifyDataSetChanged()
                }
                //埋点
                if (!TextUtils.isEmpty(activity.pageSource)) {
                    ReportPointManager.getInstance()
                        .reportProductDetailSkuColorClickEvent(activity.pageSource)
                } else {
                    ReportPointManager.getInstance()
                        .reportProductDetailSkuColorClickEvent("quick_add_cart")
                }
            }
        }
    }
}
