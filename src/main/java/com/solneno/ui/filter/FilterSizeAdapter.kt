/*
 * Shows size filter groups, one row per TreeValueBeanV2, each with a title, a select-all icon and
 * a wrapping set of chips built from the group's children. Chips are inflated by hand into a
 * FlexboxLayout. Clicking a chip flips isSelect on the shared RowValueBean, restyles that chip and
 * the row's icon, then reports the change to the FilterPanelListener with dropListView as the
 * panel. Because beans change in place, a later rebind redraws the chips from the same state.
 */
package com.solneno.ui.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.filter.FilterPanel
import app.filter.FilterPanelListener
import app.util.LocaleUtils
import app.util2.AppUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBeanV2
import com.solneno.widget.fonts.FontsTextView
import com.google.android.flexbox.FlexboxLayout

class FilterSizeAdapter(val listener: FilterPanelListener?, val dropListView: FilterPanel) : BaseQuickAdapter<TreeValueBeanV2, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TreeValueBeanV2?) {
        // A null item skips binding. A group with no children still binds, so a recycled row shows
        // no chips and the empty select-all icon.
        if (item == null) return
        val ivSelectAll = holder.getView<ImageView>(R.id.iv_select_all)
        val flexboxLayout = holder.getView<FlexboxLayout>(R.id.flexboxLayout)
        // The icon shows a full check only when the group has children and every one of them is
        // selected.
        if (areAllSelected(item?.childrens)) {
            ivSelectAll.setImageResource(R.mipmap.ic_full_check)
        } else {
            ivSelectAll.setImageResource(R.mipmap.ic_not_check)
        }
        // Uses the translated text for the key when there is one, otherwise the bundled string
        // resource.
        holder.setText(R.id.tv_all, TranslationManager.getTranslationOrResource("static.common.all", R.string.all))
        holder.setText(R.id.tv_size, item?.i18nFilterName)
        fillFlexbox(flexboxLayout, item?.childrens, ivSelectAll)
    }

    /**
     * A null or empty list counts as not all selected, so an empty group shows the empty check.
     */
    private fun areAllSelected(list: List<RowValueBean>?): Boolean {
        return !list.isNullOrEmpty() && list.all { it.isSelect }
    }

    fun fillFlexbox(container: FlexboxLayout, list: List<RowValueBean>?, ivSelectAll: ImageView) {
        // Clears chips left from an earlier bind before adding new ones, so a recycled row never
        // gains duplicates.
        container.removeAllViews()
        if (list.isNullOrEmpty()) return

        list.forEach { bean ->
            val inflater = LayoutInflater.from(context)
            val itemView = inflater.inflate(R.layout.item_filter_txt_flexbox, container, false)
            val tvSize = itemView.findViewById<FontsTextView>(R.id.tv_length)
            val layoutParams = tvSize.layoutParams as LinearLayout.LayoutParams
            // Puts the 4dp gap on the end side, which is the left in right-to-left layouts and the
            // right otherwise, with 4dp below in both cases.
            if (LocaleUtils.isRtlLayout()) {
                layoutParams.setMargins(AppUtils.dpToPx(4f), 0, 0, AppUtils.dpToPx(4f))
            }else{
                layoutParams.setMargins(0, 0, AppUtils.dpToPx(4f), AppUtils.dpToPx(4f))
            }

            // The click handler repeats this styling; the two must stay in step so that a toggled
            // chip looks the same as a freshly bound one.
            tvSize.setBackgroundResource(
                if (bean.isSelect) R.drawable.bg_filter_txt_flexbox_select
                else R.drawable.bg_filter_txt_flexbox_normal
            )
            if (bean.isSelect){
                tvSize.setTextColor(ContextCompat.getColor(context, R.color.white))
            }else{
                tvSize.setTextColor(ContextCompat.getColor(context, R.color.greyDeep))
            }
            tvSize.text = bean.filterName

            tvSize.setOnClickListener {
                // Toggles the bean in place and restyles this chip and the select-all icon, without
                // rebinding the row.
                bean.isSelect = !bean.isSelect
                // Recomputed over the whole group on every click, so deselecting one chip of a
                // fully selected group turns the icon back to empty.
                ivSelectAll.setImageResource(
                    if (areAllSelected(list)) R.mipmap.ic_full_check else R.mipmap.ic_not_check
                )

                tvSize.setBackgroundResource(
                    if (bean.isSelect) R.drawable.bg_filter_txt_flexbox_select
                    else R.drawable.bg_filter_txt_flexbox_normal
                )
                if (bean.isSelect){
                    tvSize.setTextColor(ContextCompat.getColor(context, R.color.white))
                }else{
                    tvSize.setTextColor(ContextCompat.getColor(context, R.color.greyDeep))
                }
                // Only a selection is sent to analytics; a deselection is reported to the listener
                // alone.
                if (bean.isSelect){
                    listener?.onItemSelected(dropListView, bean)
                    AnalyticsTracker.getInstance().trackSearchLog(bean.filterName,"item")
                }else{
                    listener?.onItemDeselected(dropListView, bean)
                }
            }
            // The listener set above holds this bean, the group list and this row's icon.
            container.addView(itemView)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_filter_size, parent)
    }
}
