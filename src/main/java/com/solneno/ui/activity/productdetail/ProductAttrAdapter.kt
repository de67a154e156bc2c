/*
 * Renders product attribute groups, each with an upper-cased title above a container of inflated
 * description rows. A group with attrDetails shows each part name followed by one title : content
 * row per part detail. Otherwise each plain attrContent string becomes its own row, and the
 * container is hidden when both lists are empty. The rows are rebuilt on every bind.
 */
package com.solneno.ui.activity.productdetail

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.StyleAttrListBean
import app.util2.RichTextBuilder as SpannableStrUtil
import java.util.Locale

class ProductAttrAdapter(data: MutableList<StyleAttrListBean>) :
    BaseQuickAdapter<StyleAttrListBean, BaseViewHolder>(R.layout.item_dialog_productdescription_attr, data) {
    override fun convert(holder: BaseViewHolder, item: StyleAttrListBean) {
        // The title is cleared first so a recycled holder does not keep the previous group's title
        // when this group's title is null or empty.
        holder.setText(R.id.tvAttrTitle, "")
        item.attrTitle?.let {
            if (it.isNotEmpty()) {
                // Locale.ROOT keeps the upper-casing the same whatever the device language is.
                val title = it.uppercase(Locale.ROOT)
                holder.setText(R.id.tvAttrTitle, title)
            }
        }

        val contentContainer = holder.getView<LinearLayout>(R.id.llAttrContentContainer)
        // Old rows are removed first; without this, recycled containers would pile up rows from
        // earlier binds.
        contentContainer.removeAllViews()
        // attrDetails takes precedence: when both lists are present, attrContent is ignored.
        if (item.attrDetails.isNullOrEmpty()) {
            if (item.attrContent.isNullOrEmpty()) {
                contentContainer.visibility = View.GONE
            } else {
                contentContainer.visibility = View.VISIBLE
                // Each string gets its own row, inflated with a null parent and then added to the
                // container.
                item.attrContent?.forEach {
                    val descriptionView = LayoutInflater.from(context)
                        .inflate(R.layout.item_dialog_productdescription, null)
                    val tvDescription = descriptionView.findViewById<TextView>(R.id.tvItemDesc)
                    tvDescription.text = it
                    contentContainer.addView(descriptionView)
                }
            }
        } else {
            contentContainer.visibility = View.VISIBLE
            item.attrDetails?.forEach { attrDetail ->
                val mulDescView =
                    LayoutInflater.from(context).inflate(R.layout.item_dialog_productdescription, null)
                val tvDescription = mulDescView.findViewById<TextView>(R.id.tvItemDesc)
                tvDescription.text = attrDetail.partName
                contentContainer.addView(mulDescView)
                // Under each part name, every part detail adds a row whose spacer is made visible,
                // unlike the part-name row.
                attrDetail.partDetails?.forEach {
                    val multDescView = LayoutInflater.from(context)
                        .inflate(R.layout.item_dialog_productdescription, null)
                    val tvMultDescription = multDescView.findViewById<TextView>(R.id.tvItemDesc)
                    val vSpace = multDescView.findViewById<View>(R.id.vSpace)
                    val builder = SpannableStrUtil.getBuilder("")
                    // A title of Fit with content Loose gives Fit : Loose; an empty title leaves
                    // only the content, and if both are empty the row is blank.
                    if (!it.title.isNullOrEmpty()) {
                        builder.append(it.title.value()).execute()
                            .append(" : ").execute()
                    }
                    if (!it.content.isNullOrEmpty()) {
                        builder.append(it.content.value()).execute()
                    }
                    tvMultDescription.text = builder.create()
                    vSpace.visibility = View.VISIBLE
                    contentContainer.addView(multDescView)
                }
            }
        }
    }

}
