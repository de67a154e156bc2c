/*
 * Renders each style attribute group as an optional upper-cased title above a LinearLayout filled
 * with inflated text rows. Structured attrDetails take precedence over the flat attrContent list.
 * Details produce a capitalized part-name row, followed by one "title : content" row per part
 * detail, while attrContent yields one plain row per string. The container is rebuilt by hand on
 * every bind because the holder is recycled.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.SafeValues
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.StyleAttrListBean
import app.util2.SpannableFactory
import java.util.Locale

class ProductAttrAdapter : BaseQuickAdapter<StyleAttrListBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        bean: StyleAttrListBean?
    ) {
        // The title is hidden when it is null or empty. Locale.ROOT keeps upper-casing independent
        // of the device language.
        if (bean?.attrTitle != null && !bean.attrTitle.isNullOrEmpty()) {
            holder.setGone(R.id.tv_style_name, false)
            holder.setText(R.id.tv_style_name, bean.attrTitle?.uppercase(Locale.ROOT))
        } else {
            holder.setGone(R.id.tv_style_name, true)
        }

        val content: LinearLayout = holder.getView(R.id.ll_content)
        // Without this clear, a recycled holder would keep the previous item's rows and append the
        // new ones after them.
        content.removeAllViews()
        if (bean?.attrDetails != null && bean.attrDetails?.isNotEmpty() == true) {
            content.visibility = View.VISIBLE
            for (subBean in bean.attrDetails!!) {
                // The row is inflated with a null parent, so layout_ attributes on the row's root
                // are dropped and the LinearLayout's default params apply when it is added.
                val partNameRow = LayoutInflater.from(context).inflate(R.layout.item_pdp_info_text, null)
                partNameRow.findViewById<TextView>(R.id.tv_content).text = SafeValues.capitalize(subBean.partName)
                content.addView(partNameRow)
                if (subBean.partDetails != null && subBean.partDetails?.isNotEmpty() == true) {
                    for (subSubBean in subBean.partDetails!!) {
                        val partDetailRow = LayoutInflater.from(context).inflate(R.layout.item_pdp_info_text, null)
                        val partDetailText = partDetailRow.findViewById<TextView>(R.id.tv_content)
                        val margin = partDetailRow.findViewById<View>(R.id.view_margin_bottom)

                        val builder = SpannableFactory.newBuilder("")

                        // For example, title "Fabric" and content "Cotton" give "Fabric : Cotton".
                        // A missing title gives just "Cotton", and a missing content gives "Fabric
                        // : ".
                        if (subSubBean.title != null && !subSubBean.title.isNullOrEmpty()) {
                            builder.setText(SafeValues.nonNullString(subSubBean.title)).apply()
                                .setText(" : ").apply()
                        }
                        if (subSubBean.content != null && !subSubBean.content.isNullOrEmpty()) {
                            builder.setText(SafeValues.nonNullString(subSubBean.content)).apply()
                        }
                        partDetailText.text = builder.build()
                        // Only detail rows set this bottom margin view visible. Part-name and
                        // attrContent rows keep whatever the layout sets.
                        margin.visibility = View.VISIBLE

                        content.addView(partDetailRow)
                    }
                }
            }
        } else if (bean?.attrContent != null && bean.attrContent?.isNotEmpty() == true) {
            content.visibility = View.VISIBLE
            for (s in bean.attrContent!!) {
                val contentRow = LayoutInflater.from(context).inflate(R.layout.item_pdp_info_text, null)
                contentRow.findViewById<TextView>(R.id.tv_content).text = s
                content.addView(contentRow)
            }
        } else {
            content.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_style_attr, parent)
    }

}
