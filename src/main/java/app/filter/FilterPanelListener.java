/*
 * Callbacks a filter panel sends to its host: items selected, deselected or cleared, filters
 * applied or reset, results requested, and closing requested or done.
 */
package app.filter;

import com.solneno.ui.bean.FilterValueBean;

public interface FilterPanelListener {
    void onFilterApplied(FilterPanel sender, FilterValueBean item);

    void onItemSelected(FilterPanel sender, FilterValueBean item);

    void onViewResults();

    void onItemDeselected(FilterPanel sender, FilterValueBean item);

    void onItemCleared(FilterPanel sender, FilterValueBean item);

    void onResetFilters(FilterPanel sender);

    void onCloseRequested();

    void onFilterClosed();
}
