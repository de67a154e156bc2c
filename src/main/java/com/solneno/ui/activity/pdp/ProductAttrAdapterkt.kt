/*
 * Binds each product attribute group to a row with an optional upper-cased title and a vertical
 * container of inflated text rows. If a group has attrDetails, each detail gives its partName row,
 * followed by one row per partDetails entry with its spacer shown. Otherwise a non-empty
 * attrContent gives one plain row per string, and with neither the container is hidden. The
 * container is emptied on every bind, so a recycled holder never keeps rows from the item it
 * showed before.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.StyleAttrListBean
import app.util2.RichTextBuilder as SpannableStrUtil

class ProductAttrAdapterkt :
    BaseQuickAdapter<StyleAttrListBean, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_product_description_attr, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: StyleAttrListBean?
    ) {

        // A null item counts as an empty title, so the title view is hidden.
        if (item?.attrTitle.isNullOrEmpty()){
            holder.setGone(R.id.tvAttrTitle,true)
        }else{
            holder.setGone(R.id.tvAttrTitle,false)
            holder.setText(R.id.tvAttrTitle, item?.attrTitle?.uppercase())
        }

        val llAttrContentContainer = holder.getView<LinearLayout>(R.id.llAttrContentContainer)
        llAttrContentContainer.removeAllViews()

        // attrDetails takes priority: when it is non-empty, attrContent is ignored even if it is
        // also set.
        if (!item?.attrDetails.isNullOrEmpty()) {
            llAttrContentContainer.visibility = View.VISIBLE
            item?.attrDetails?.forEach { bean ->
                val partNameView = LayoutInflater.from(context).inflate(R.layout.item_dialog_productdescription, null)
                partNameView.findViewById<TextView>(R.id.tvItemDesc).text = bean.partName
                llAttrContentContainer.addView(partNameView)

                // A part with no partDetails shows only its name row.
                if (!bean.partDetails.isNullOrEmpty()) {
                    bean.partDetails?.forEach {
                        val partDetailView = LayoutInflater.from(context).inflate(R.layout.item_dialog_productdescription, null)
                        val tvItemDesc = partDetailView.findViewById<TextView>(R.id.tvItemDesc)
                        val vSpace = partDetailView.findViewById<View>(R.id.vSpace)
                        val builder = SpannableStrUtil.getBuilder("")
                        // The " : " separator is added only when a title exists. For example,
                        // title "Fabric" with content "Cotton" gives "Fabric : Cotton", a missing
                        // title gives just "Cotton", and both missing still adds an empty row with
                        // its spacer.
                        if (!it.title.isNullOrEmpty()) {
                            builder.append(it.title.value()).execute().append(" : ").execute()
                        }
                        if (!it.content.isNullOrEmpty()) {
                            builder.append(it.content.value()).execute()
                        }
                        tvItemDesc.text = builder.create()
                        // Only detail rows set vSpace, so name rows and attrContent rows keep the
                        // layout's own visibility for it.
                        vSpace.visibility = View.VISIBLE
                        llAttrContentContainer.addView(partDetailView)
                    }
                }
            }
        } else if (!item?.attrContent.isNullOrEmpty()) {
            llAttrContentContainer.visibility = View.VISIBLE
            item?.attrContent?.forEach { str ->
                val partNameView = LayoutInflater.from(context).inflate(R.layout.item_dialog_productdescription, null)
                partNameView.findViewById<TextView>(R.id.tvItemDesc).text = str
                llAttrContentContainer.addView(partNameView)
            }
        } else {
            llAttrContentContainer.visibility = View.GONE
        }


    }
}
