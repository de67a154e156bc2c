/*
 * Binds each review row: name, rating, time, ordered colour and size, body or its translation, the
 * helpful count and a horizontal media strip. Each bind rebuilds the media strip with its own
 * adapter, whose taps reach the listener with the row's position read at tap time.
 */
package com.solneno.ui.activity.comment

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cider.lib.views.ratingbar.BaseRatingBar
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.Comment
import app.util.SafeValues

/**
 * Rows of the review list. translateState: 0 = original, 1 = translating, 2 = translated. Taps on
 * a row's media go to [OnMediaClickListener] with the row position and the media index.
 */
class CommentAdapter(
    private val productId: Long,
    private val mediaClickListener: OnMediaClickListener?
) : BaseQuickAdapter<Comment, QuickViewHolder>() {

    interface OnMediaClickListener {
        fun onMediaClick(position: Int, imageIndex: Int)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Comment?) {
        holder.setText(R.id.tv_username, item?.username)
        holder.getView<BaseRatingBar>(R.id.rating_bar).setRating(SafeValues.floatOrZero(item?.rating))
        // addTimeAndCountryIcon is preferred; addTime is used only when it is null.
        holder.setText(R.id.tv_add_time, item?.addTimeAndCountryIcon ?: item?.addTime)
        holder.setText(R.id.user_order_size, item?.productColorAndSize)
        // The colour and size line is hidden when empty, so recycled rows don't keep a previous
        // value.
        holder.setGone(R.id.user_order_size, item?.productColorAndSize.isNullOrEmpty())

        // The translated text shows only in state 2; the translate icon shows while the original
        // is shown and the done icon while the translation is shown.
        val translated = item?.translateState == 2 && !item.transText.isNullOrEmpty()
        holder.setText(R.id.tv_comment, item?.body)
        // Example: state 2 with an empty transText counts as untranslated, so the original and the
        // translate icon show.
        holder.setGone(R.id.tv_comment, translated)
        holder.setText(R.id.tv_translate_comment, item?.transText)
        holder.setGone(R.id.tv_translate_comment, !translated)
        holder.setText(R.id.tv_comment_source, item?.source)
        holder.setGone(R.id.tv_comment_source, !translated || item?.source.isNullOrEmpty())
        // The translate icon is also hidden when the body is blank, since there is nothing to
        // translate.
        holder.setGone(R.id.iv_detail_translate, translated || item?.body.isNullOrBlank())
        holder.setGone(R.id.iv_detail_translate_done, !translated)

        // Only isAlreadyThumbsUp == 1 shows the filled icon; null or any other value shows the
        // outline.
        holder.setImageResource(
            R.id.iv_thumbs,
            if (item?.isAlreadyThumbsUp == 1) R.mipmap.ic_thumbs_up else R.mipmap.ic_thumbs_up_un
        )
        val thumbsCount = SafeValues.intOrZero(item?.thumbsUpSum)
        val helpful = TranslationManager.getTranslationOrResource("review.size.helpful", R.string.p37041)
        // Example: 3 thumbs give "<label> (3)", 0 gives the label alone.
        holder.setText(R.id.tv_thumbs, if (thumbsCount > 0) "$helpful ($thumbsCount)" else helpful)

        val mediaList = holder.getView<RecyclerView>(R.id.rv_media)
        val medias = item?.medias
        if (medias.isNullOrEmpty()) {
            // Hidden when there is no media, so a recycled row doesn't show the previous review's
            // images.
            mediaList.visibility = RecyclerView.GONE
        } else {
            mediaList.visibility = RecyclerView.VISIBLE
            // Set once per view; recycled holders keep the manager they already have.
            if (mediaList.layoutManager == null) {
                mediaList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            // A fresh adapter per bind, so the strip and its click handler always belong to the
            // review being bound.
            val mediaAdapter = CommentMediaAdapter()
            mediaAdapter.submitList(medias)
            mediaAdapter.setOnItemClickListener { _, _, imageIndex ->
                mediaClickListener?.onMediaClick(holder.bindingAdapterPosition, imageIndex)
            }
            mediaList.adapter = mediaAdapter
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_comment_list, parent)
    }
}
