/*
 * Binds post tags as rounded pill labels, with colors from each tag's hex codes, an upper-case
 * title and an optional icon. When the adapter is built with needReport, topic tags are tracked as
 * promotion-tag operations the first time they are shown.
 */
package com.solneno.ui.activity.main.fragment.post

import android.widget.ImageView
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.PostTag
import app.util.ColorParser
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.AppUtils
import java.util.Locale

class PostTagAdapter(
    private val needReport: Boolean = false
) : BaseQuickAdapter<PostTag, QuickViewHolder>() {
    /**
     * Records positions already tracked. It is keyed by adapter position, so each position reports
     * at most once in this adapter's lifetime, even when rows are rebound on scroll.
     */
    private val reportSet = HashSet<Int>()

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PostTag?) {
        val labelView = holder.getView<View>(R.id.label)
        val shape = GradientDrawable()
        shape.setColor(ColorParser.parseColor(SafeValues.nonNullString(item?.colorHexCode)))
        // A 100dp radius rounds the ends fully on labels up to 200dp tall.
        shape.cornerRadius = AppUtils.dpToPx(100f).toFloat()
        labelView.background = shape
        holder.setTextColor(
            R.id.tv_title,
            ColorParser.parseColor(SafeValues.nonNullString(item?.fontColorHexCode))
        )
        // Locale.ROOT keeps upper-casing the same whatever the device language.
        holder.setText(R.id.tv_title, item?.title?.uppercase(Locale.ROOT))

        // appendTitle is loaded as the icon image; when it is empty or missing, the icon is hidden
        // instead.
        if (item?.appendTitle.isNullOrEmpty()) {
            holder.setGone(R.id.iv_icon, true)
        } else {
            holder.setGone(R.id.iv_icon, false)
            with(ImageLoader2) { holder.getView<ImageView>(R.id.iv_icon).loadImage(
                context,
                SafeValues.nonNullString(item?.appendTitle),
                0
            ) }
        }

        // Only topic tags are tracked, and only when the adapter was created with needReport true.
        // The position is sent as a string, so the first tag reports "0".
        if (needReport && item?.isTopic == true && !reportSet.contains(position)) {
            reportSet.add(position)
            val operationInfo = OperationInfo().apply {
                operationPageTitle = "product_detail"
                operationType = "promotion_tag"
                operationPosition = position.toString()
                operationContent = item.title
                operationImage = ""
                linkUrl = ""
                listSource = ""
            }
            TrackingFacade.instance.trackOperationEvent(
                operationInfo.linkUrl, operationInfo.operationPageTitle,
                operationInfo.operationPosition, operationInfo.operationType,
                operationInfo.operationContent, operationInfo.operationImage
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_post_tag, parent)
    }
}
