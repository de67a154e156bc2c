/*
 * Binds a single header row that holds a horizontal tab strip and a three-column filter grid for
 * one TabAndFilter item. The child adapters and the tab layout manager are built on the first bind
 * that has data for them. Later binds only resubmit lists to them. Taps are sent through EventBus
 * as TabChangeEvent or FilterClickEvent. The count view is kept after binding so updateFilterCount
 * can change the badge between binds. setHidden takes effect only on the next bind, since hidden
 * is read nowhere else.
 */
package com.solneno.ui.activity.activities

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comments.FilterClickEvent
import app.comments.TabChangeEvent
import app.util.ColorParser
import app.util.intOrZero
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.activities.adapter.FilterItemAdapter
import com.solneno.ui.activity.activities.adapter.FloorTabContentAdapter
import com.solneno.ui.bean.activities.TabAndFilter
import com.solneno.widget.fonts.FontsTextView
import org.greenrobot.eventbus.EventBus

class TabAndFilterAdapter : BaseSingleItemAdapter<TabAndFilter, QuickViewHolder>() {

    /**
     * Built once, on the first bind that has a tab item, and reused after that, so its default and
     * highlight colors stay those of that first tab item.
     */
    private var floorTabAdapter: FloorTabContentAdapter? = null
    private var filterItemAdapter: FilterItemAdapter? = null
    /**
     * Stays null until the filter section binds. Until then, updateFilterCount only stores the
     * count.
     */
    private var countView: FontsTextView? = null
    private var hidden = false
    /**
     * Null until updateFilterCount runs. After that, it replaces item.filterCount on every later
     * bind.
     */
    private var filterCount: Int? = null


    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    private var tabRecyclerView: RecyclerView? = null
    private var tabLayoutManager: CenterLayoutManager? = null


    override fun getItemViewType(position: Int, list: List<Any>): Int {
        return -10000
    }

    override fun onBindViewHolder(holder: QuickViewHolder, item: TabAndFilter?) {
        // Hidden mode blanks both layers and returns before any data binding, so no adapter is
        // created or updated.
        if (hidden) {
            holder.setVisible(R.id.tab_layer, false)
            holder.setVisible(R.id.filter_layer, false)
            return
        }
        item?.tabItem?.let { tabItem ->
            holder.setGone(R.id.tab_layer, false)
            holder.setBackgroundColor(R.id.bg_color, ColorParser.parseColor(tabItem.fixedColor))

            tabRecyclerView = holder.getView(R.id.tab_group)
            // Set only once so that later binds keep the same manager and do not reset the strip.
            if (tabLayoutManager == null) {
                tabLayoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                tabRecyclerView?.layoutManager = tabLayoutManager
            }

            // Brings the selected tab into view. tabPosition goes through intOrZero before it is
            // used as the target.
            tabLayoutManager?.smoothScrollToPosition(
                tabRecyclerView!!,
                RecyclerView.State(),
                tabItem.tabPosition.intOrZero()
            )

            val layoutParams = tabRecyclerView?.layoutParams as ConstraintLayout.LayoutParams
            // "center" also ties the end to the parent so the strip is centred. Any other value
            // sets only start and top.
            if (tabItem.tabTextAlign == "center") {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            tabRecyclerView?.layoutParams = layoutParams

            val collectionItems = tabItem.collectionItems
            // The first bind creates the adapter, wires taps and attaches it. Later binds pass the
            // new items along with the current tabPosition.
            floorTabAdapter?.let { adapter ->
                adapter.submitListWithPosition(collectionItems, tabItem.tabPosition)
            } ?: run {
                floorTabAdapter = FloorTabContentAdapter(
                    tabItem.tabDefaultColor,
                    tabItem.tabHighColor
                )
                floorTabAdapter?.submitList(collectionItems)

                floorTabAdapter?.setOnItemClickListener { _, _, position ->
                    tabLayoutManager?.smoothScrollToPosition(
                        tabRecyclerView!!,
                        RecyclerView.State(),
                        position
                    )
                    // The highlight moves locally before the event is posted, so the strip
                    // reflects the tap without waiting for listeners.
                    floorTabAdapter?.selectedPosition = position
                    EventBus.getDefault().post(TabChangeEvent(position))
                }
                tabRecyclerView?.adapter = floorTabAdapter
            }
        } ?: run {
            holder.setGone(R.id.tab_layer, true)
        }
        item?.filterNameList?.let { filterNameList ->
            if (filterNameList.isNotEmpty()) {
                holder.setGone(R.id.filter_layer, false)

                val recyclerView = holder.getView<RecyclerView>(R.id.filter_group)
                val ruleText = holder.getView<FontsTextView>(R.id.rule_text)
                ruleText.toUpperCaseText()

                // Same pattern as the tabs: the grid manager and the click listener are set only
                // when the adapter is first created.
                filterItemAdapter?.let { adapter ->
                    adapter.submitList(filterNameList as List<String>)
                } ?: run {
                    filterItemAdapter = FilterItemAdapter()
                    filterItemAdapter?.submitList(filterNameList as List<String>)
                    filterItemAdapter?.setOnItemClickListener { _, _, position ->
                        EventBus.getDefault().post(FilterClickEvent(position))
                    }

                    recyclerView.layoutManager = GridLayoutManager(context, 3)
                    recyclerView.adapter = filterItemAdapter
                }

                countView = holder.getView(R.id.count)

                // A stored count wins. For example, after updateFilterCount(2), a rebind whose
                // item carries filterCount 5 still shows 2.
                updateFilterCount(filterCount ?: item.filterCount)

                holder.getView<View>(R.id.filter_button)
                    .setOnClickListener { EventBus.getDefault().post(FilterClickEvent(3)) }

            } else {
                holder.setGone(R.id.filter_layer, true)
            }
        } ?: run {
            holder.setGone(R.id.filter_layer, true)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateFilterCount(count: Int) {
        // Stored before touching the view, so a call made before the first bind still shows on
        // that bind.
        this.filterCount = count
        // Zero hides the badge. Any other value, including a negative one, is shown as plain text.
        if (count == 0) {
            countView?.visibility = View.GONE
        } else {
            countView?.visibility = View.VISIBLE
            countView?.text = count.toString()
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Every view type inflates the same layout.
        return QuickViewHolder(R.layout.a_collection_filter, parent)
    }
}
