/*
 * Shows one header item holding a topic and its description, with the topic uppercased, and makes
 * the item span every column of the list.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.TopicInfo

import java.util.Locale

import app.util.nonNull

class TopicInfoAdapter : BaseSingleItemAdapter<TopicInfo, QuickViewHolder>() {
    /**
     * Returning true makes this single header take the full width in a multi-column layout.
     */
    override fun isFullSpanItem(position: Int): Boolean {
        return true
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_post_topic_info, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, item: TopicInfo?) {
        // Locale.ROOT keeps the uppercase result the same whatever the device language is. A null
        // topic is passed through nonNull before it is uppercased.
        holder.setText(R.id.tv_topic, item?.topic.nonNull().uppercase(Locale.ROOT))
        holder.setText(R.id.tv_description, item?.description)
    }
}
