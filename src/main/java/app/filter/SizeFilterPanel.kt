/*
 * Builds a size filter panel from one of two layouts and shows the size groups of a filter row in
 * a vertical list. bindData stores the row key and groups and hands them to FilterSizeAdapter.
 * Clicks on reset, view results and group headers change the selection flags on the row values and
 * report each change to the FilterPanelListener. The adapter also receives this panel, and
 * onQueryChanged redraws the list when the query concerns this row.
 */
package app.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBeanV2
import com.solneno.ui.filter.FilterSizeAdapter
import com.solneno.widget.fonts.FontsTextView

class SizeFilterPanel(
    private val context: Context,
    private val dropViewListener: FilterPanelListener?,
    isNewSizeFilter: Boolean
) : FilterPanel() {
    private val view: View

    private val resetButton: FontsTextView
    private val viewResultsButton: FontsTextView

    private var treeValues: List<TreeValueBeanV2>? = null
    private var adapter: FilterSizeAdapter? = null
    private var rowKey: String? = null

    /**
     * Both layouts must contain size_list, reset and viewResults, because the views below are
     * looked up by those ids.
     */
    init {
        view = if (isNewSizeFilter) {
            LayoutInflater.from(context).inflate(R.layout.size_search_home, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.size_search_variation, null)
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.size_list)
        resetButton = view.findViewById(R.id.reset)
        viewResultsButton = view.findViewById(R.id.viewResults)

        resetButton.setTextOrResource("static.common.reset", R.string.reset)
            .toUpperCaseText()
        viewResultsButton.setTextOrResource("static.common.viewResults", R.string.viewResults)
            .toUpperCaseText()

        // Reset asks the listener to clear the filters and close the panel, then redraws the list;
        // without a listener only the tracking call runs.
        resetButton.setOnClickListener { v ->
            dropViewListener?.run {
                onResetFilters(this@SizeFilterPanel)
                onFilterClosed()
                adapter?.notifyDataSetChanged()
            }
            AnalyticsTracker.getInstance().trackVisitLog("Reset")
        }

        viewResultsButton.setOnClickListener { v ->
            dropViewListener?.onViewResults()
            AnalyticsTracker.getInstance().trackVisitLog("View Results")
        }

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.isNestedScrollingEnabled = false

        adapter = FilterSizeAdapter(dropViewListener, this)
        // treeValues is still null at this point, so the list starts empty until bindData supplies
        // the groups.
        adapter?.submitList(treeValues)
        // Clicking a group header toggles all of its sizes at once
        adapter?.addOnItemChildClickListener(
            2131363397
        ) { adapter, view, position ->
            val header = view.findViewById<ImageView>(R.id.img_header)
            adapter.getItem(position)?.let {
                // When every size in the group is selected, all are cleared and the header shows
                // an empty checkbox; otherwise only the unselected sizes are set, so the listener
                // hears once per size whose state actually changes. An empty or null group counts
                // as not all selected.
                if (areAllSelected(it.childrens)) {
                    header.setImageResource(R.drawable.icon_checkbox)
                    it.childrens.forEach {
                        if (it.isSelect) {
                            it.isSelect = false
                            dropViewListener?.onFilterApplied(this@SizeFilterPanel, it)
                        }
                    }
                } else {
                    header.setImageResource(R.drawable.icon_checked)
                    it.childrens.forEach {
                        if (!it.isSelect) {
                            it.isSelect = true
                            dropViewListener?.onItemCleared(this@SizeFilterPanel, it)
                        }
                    }
                    AnalyticsTracker.getInstance()
                        .trackSearchLog(it.i18nFilterName, "all")
                }
                // After either branch the panel asks to close and redraws the whole list.
                dropViewListener?.onCloseRequested()
                adapter.notifyDataSetChanged()
            }
        }
        recyclerView.adapter = adapter
    }

    override fun onQueryChanged(query: String?) {
        // Redraws when the row has no key, the query is blank, or the query equals the key; for
        // example, rowKey "size" with query "color" leaves the list untouched.
        if (rowKey.isNullOrEmpty() || query.isNullOrEmpty() || rowKey == query) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun setTitle(title: String?) {
        // A null title clears the button text.
        viewResultsButton.text = title?.uppercase()
    }

    fun getView(): View {
        return view
    }

    fun areAllSelected(list: List<RowValueBean>?): Boolean {
        // Returns false for a null or empty list, so an empty group is never treated as fully
        // selected.
        return !list.isNullOrEmpty() && list.all { it.isSelect }
    }

    fun bindData(filterData: FilterRowListBean) {
        rowKey = filterData.rowKey
        treeValues = filterData.treeValueV2
        // A null or empty list is not submitted, so the adapter keeps its previous groups even
        // though rowKey and treeValues were already replaced.
        if (treeValues.isNullOrEmpty()) {
            return
        }
        adapter?.submitList(treeValues)
    }
}
