/*
 * Binds the outer list of trending stages, choosing between two row layouts by each TopRank's
 * isWidth flag. Both layouts bind through bindItem. bindItem reports each stage once, colors the
 * stage by its position, optionally hides the head image, and fills a nested RecyclerView with a
 * TopRankAdapter. That nested adapter's clicks go to an ItemClickListener created for the same
 * stage position.
 */
package com.solneno.ui.activity.productlist

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.TopRank

class TopAreaAdapter : BaseMultiItemAdapter<TopRank>() {

    init {
        // The default layout passes headHasGone = true, so bindItem controls iv_head on these
        // rows.
        addItemType(TYPE_RANK_DEFAULT, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<TopRank, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: TopRank?) {
                bindTopRank(this@TopAreaAdapter, holder, position, item, true)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_top_rank, parent)
            }
        })

        // The recommend layout passes false, which leaves iv_head as its layout defines it.
        addItemType(TYPE_RANK_RECOMMEND, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<TopRank, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: TopRank?) {
                bindTopRank(this@TopAreaAdapter, holder, position, item, false)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_top_rank_recommend, parent)
            }
        })

        // The view type is resolved again for every position from the current list.
        onItemViewType { position, list ->
            resolveItemType(position, list)
        }
    }

    fun bindItem(
        holder: QuickViewHolder,
        position: Int,
        item: TopRank?,
        headHasGone: Boolean = true
    ) {
        // The flag on the item keeps the stage-change event from firing again on rebinds after
        // scrolling. A null item never stores the flag, so it is reported with a null name on
        // every bind. The rank is 1-based, so position 0 is reported as 1.
        if (item?.isHaveReported != true) {
            TrackingFacade.getInstance().trackStageChange(position + 1, item?.name)
            item?.isHaveReported = true
        }
        holder.setText(R.id.tv_show_name, item?.name)
        // Stage 0 is purple, stage 1 blue and every later stage green, the same split
        // TopRankAdapter uses for its top two rows.
        val backgroundId = when (position) {
            0 -> R.mipmap.bg_trending_stage_purple
            1 -> R.mipmap.bg_trending_stage_blue
            else -> R.mipmap.bg_trending_stage_green
        }
        // Text color follows the same 0 / 1 / other split as the background.
        val word_text_color = when (position) {
            0 -> R.color.color_1e2023
            1 -> 2131099810
            else -> 2131099797
        }
        holder.setBackgroundResource(R.id.tv_show_name, backgroundId)
        holder.setTextColorRes(R.id.tv_show_name, word_text_color)
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        if (headHasGone) {
            // The head image stays visible only on the last stage; with 3 stages it shows at
            // position 2 alone.
            holder.setGone(R.id.iv_head, position != items.size - 1)
        }
        // A recycled holder keeps the nested adapter it already has while it stays on the same
        // stage, and only its list is swapped. A new adapter and its click listener are created
        // on the first bind and whenever the holder moves to another stage position.
        if (recyclerView.adapter != null && recyclerView.getTag(R.id.recycler_view) == position) {
            (recyclerView.adapter as TopRankAdapter).submitList(item?.data?.hotWordList)
        } else {
            // The tag records which stage the adapter was built for. TopRankAdapter(position) uses
            // that value for its backgrounds and tracking slots, so reusing it at another position
            // would show the wrong colors.
            recyclerView.setTag(R.id.recycler_view, position)
            (TopRankAdapter(position)).apply {
                submitList(item?.data?.hotWordList)
                recyclerView.adapter = this
                // The stage position also becomes the listener's rankPosition, which keeps click
                // and impression slots in step.
                setOnItemClickListener(ItemClickListener(position, this@TopAreaAdapter))
            }
        }
    }

    /**
     * A null isWidth counts as false and falls back to the default layout.
     */
    private fun resolveItemType(position: Int, list: List<TopRank>): Int {
        return if (list[position].isWidth ?: false) {
            TYPE_RANK_RECOMMEND
        } else {
            TYPE_RANK_DEFAULT
        }
    }

    companion object {

        private const val TYPE_RANK_DEFAULT = 0
        private const val TYPE_RANK_RECOMMEND = 1

        /**
         * A plain forwarder, so the item-type listeners created in init can reach bindItem on the
         * outer adapter.
         */
        fun bindTopRank(
            adapter: TopAreaAdapter,
            holder: QuickViewHolder,
            position: Int,
            item: TopRank?,
            headHasGone: Boolean
        ) {
            adapter.bindItem(holder, position, item, headHasGone)
        }
    }
}
