/*
 * Shows a single-choice sort list for one filter row. bindData keeps the row values and submits
 * the same list to FilterSortAdapter, so the click handler edits the flags that the adapter
 * displays. Each click clears the other selected options, toggles the clicked one, reports every
 * change to the listener and requests results at once.
 */
package app.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solneno.databinding.CommentSearchBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.filter.FilterSortAdapter

class SortFilterPanel(
    context: Context,
    private val dropViewListener: FilterPanelListener
) : FilterPanel() {

    /**
     * Declared before binding because the binding initializer below uses it, and properties
     * initialize in declaration order.
     */
    private val adapter = FilterSortAdapter()
    private var rowValues: List<RowValueBean>? = null

    private val binding = CommentSearchBinding.inflate(LayoutInflater.from(context)).apply {
        commentList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        commentList.isNestedScrollingEnabled = false
        // rowValues is still null here, so the list starts empty until bindData runs.
        adapter.submitList(rowValues)

        // Only one sort option can be selected at a time
        adapter.setOnItemClickListener { adapter, view, position ->
            adapter.getItem(position)?.let { item ->
                rowValues?.forEach { rowValueBean ->
                    if (item.filterName != rowValueBean.filterName) {
                        // Options that share the clicked option's filterName are skipped, and only
                        // options that were selected are cleared and reported.
                        if (rowValueBean.isSelect) {
                            rowValueBean.isSelect = false
                            dropViewListener.onFilterApplied(this@SortFilterPanel, rowValueBean)
                        }
                    }
                }
                // Clicking the already selected option deselects it, so the list can end with no
                // option selected.
                item.isSelect = !item.isSelect
                if (item.isSelect) {
                    dropViewListener.onItemSelected(this@SortFilterPanel, item)
                    AnalyticsTracker.getInstance().trackCardSelect(item.filterName)
                } else {
                    dropViewListener.onItemDeselected(this@SortFilterPanel, item)
                }
                // Qualified because the lambda parameter named adapter shadows the property.
                this@SortFilterPanel.adapter.notifyDataSetChanged()
                // Results are requested on every click, without waiting for a separate confirm
                // action.
                dropViewListener.onViewResults()
            }
        }
        commentList.adapter = adapter
    }

    /**
     * Sorting ignores query and title updates.
     */
    override fun onQueryChanged(query: String?) {}
    override fun setTitle(title: String?) {}

    fun getView(): View = binding.root

    fun bindData(filterData: FilterRowListBean) {
        rowValues = filterData.rowValue
        // An empty or null list is not submitted, so the adapter keeps its previous options while
        // rowValues is already replaced.
        if (rowValues.isNullOrEmpty()) {
            return
        }
        adapter.submitList(rowValues)
    }
}
