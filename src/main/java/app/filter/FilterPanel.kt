/*
 * Base for filter panels; subclasses must handle query and title changes, while refresh is
 * optional.
 */
package app.filter

abstract class FilterPanel {

    open fun onRefresh() {}

    abstract fun onQueryChanged(query: String?)
    abstract fun setTitle(title: String?)
}
