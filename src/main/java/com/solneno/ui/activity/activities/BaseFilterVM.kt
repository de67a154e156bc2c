/*
 * Keeps the state of a filter panel: the current rows of filter options, the first rows it was
 * given, and a flat list of the values the user chose. updateFilterRows normalizes incoming rows
 * and maps them by row key onto the first stored rows, so the same row objects are reused across
 * updates. restoreRowSelections then marks the options that match selectedValues and rebuilds that
 * list from the marked options. Each row is read through the first non-empty of four shapes:
 * treeValueV2 groups, flat rowValue, or the category trees treeCategoryValueV2 and treeValue.
 */
package com.solneno.ui.activity.activities

import app.util2.AppUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.ui.bean.TreeValueBeanV2

open class BaseFilterVM : BaseViewModel() {

    /**
     * Copy of the first non-empty row list passed to updateFilterRows; later updates look rows up
     * here by rowKey instead of using the new objects.
     */
    var originalRows: ArrayList<FilterRowListBean>? = null
    /**
     * Rows currently shown; on later updates it is cleared and refilled with beans from
     * originalRows.
     */
    var filterRows: ArrayList<FilterRowListBean>? = null
    /**
     * Flat list of chosen values from every row; restoreRowSelections rebuilds it from the rows'
     * isSelect flags.
     */
    var selectedValues: ArrayList<FilterValueBean> = ArrayList()

    /**
     * Walks the tree depth first and appends each selected leaf to selectedValues; inner nodes are
     * never added, even when selected.
     */
    private fun collectSelectedLeaves(bean: TreeValueBean?) {
        if (null == bean) {
            return
        }
        // A node whose childrens is null or empty counts as a leaf.
        if (bean.childrens.isNullOrEmpty()) {
            if (bean.isSelect) {
                selectedValues.add(bean)
            }
        } else if (bean.childrens.size > 0) {
            for (cBean in bean.childrens) {
                collectSelectedLeaves(cBean)
            }
        }
    }

    /**
     * 清空树选中状态
     */
    private fun clearTreeSelection(bean: TreeValueBean?) {
        if (null == bean) {
            return
        }
        if (null == bean.childrens) {
            if (bean.isSelect) {
                bean.isSelect = false
                bean.status = 0
            }
        } else if (bean.childrens.size > 0) {
            var cBean: TreeValueBean
            for (i in bean.childrens.indices) {
                cBean = bean.childrens[i]
                clearTreeSelection(cBean)
                cBean.isSelect = false
                cBean.status = 0
            }
        }
    }

    /**
     * Stamps the row's key and name on each child of one treeValueV2 group, then marks a child
     * selected and requested when a RowValueBean in selectedValues has the same row key, filterId
     * and filterName.
     */
    private fun restoreTreeV2Selection(v: TreeValueBeanV2?, bean: FilterRowListBean) {
        if (null != v && AppUtils.isListNotEmpty(v.childrens)) {
            for (cBean in v.childrens) {
                cBean.rowKey = bean.rowKey
                cBean.rowName = bean.rowName
                if (selectedValues.isNotEmpty()) {
                    for (selectBean in selectedValues) {
                        if (selectBean !is RowValueBean) {
                            continue
                        }
                        if (bean.rowKey ==
                            selectBean.rowKey &&
                            cBean.filterId ==
                            selectBean.filterId &&
                            cBean.filterName ==
                            selectBean.filterName) {
                            cBean.isSelect = true
                            cBean.isRequested = true
                            // Carries a price range the user entered over to the new bean; an
                            // empty one leaves the bean's own value.
                            if (!selectBean.priceRange.isNullOrEmpty()) {
                                cBean.priceRange = selectBean.priceRange
                            }
                            // The first match is enough; later duplicates in selectedValues are
                            // not checked.
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses to the leaves only; each leaf gets the row key and is matched against selected
     * TreeValueBeans from the "categoryId" row by both category id and category name.
     */
    private fun restoreCategorySelection(bean: TreeValueBean?, rowKey: String) {
        if (null == bean) {
            return
        }
        if (!bean.childrens.isNullOrEmpty()) {
            var cBean: TreeValueBean
            for (i in bean.childrens.indices) {
                cBean = bean.childrens[i]
                restoreCategorySelection(cBean, rowKey)
            }
        } else {
            bean.rowKey = rowKey
            if (selectedValues.isNotEmpty()) {
                for (selectedBean in selectedValues) {
                    if (selectedBean !is TreeValueBean ||
                        ("categoryId" ==
                            selectedBean.rowKey)
                        .not()) {
                        continue
                    }
                    if (bean.productCategoryId == selectedBean.productCategoryId &&
                        bean.productCategoryName == selectedBean.productCategoryName) {
                        bean.isSelect = true
                        bean.isRequested = true
                        // status 2 is the value written for a restored leaf; clearTreeSelection
                        // writes 0.
                        bean.status = 2
                        // Stops at the first matching selection for this leaf.
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns the first row in originalRows with this key, or null when there is none or
     * originalRows is null.
     */
    private fun findRowByKey(rowKey: String): FilterRowListBean? {
        return originalRows?.firstOrNull { rowKey == it.rowKey }
    }

    /**
     * Runs in two passes: first it marks options in rows from selectedValues, then, if anything
     * was selected, it rebuilds selectedValues from what got marked. Selections with no matching
     * option in rows are dropped this way, and the list ends up holding the rows' own beans.
     */
    private fun restoreRowSelections(rows: List<FilterRowListBean>?) {
        if (null == rows || rows.isEmpty()) {
            return
        }
        val count = rows.size
        var bean: FilterRowListBean? = null
        for (i in 0 until count) {
            bean = rows[i]
            // Only the first non-empty shape of a row is read; a row with treeValueV2 has its
            // rowValue ignored.
            if (AppUtils.isListNotEmpty(bean.treeValueV2)) {
                for (v in bean.treeValueV2) {
                    restoreTreeV2Selection(v, bean)
                }
            } else if (AppUtils.isListNotEmpty(bean.rowValue)) {
                for (cBean in bean.rowValue) {
                    cBean.rowKey = bean.rowKey
                    cBean.rowName = bean.rowName
                    if (selectedValues.isNotEmpty()) {
                        for (selectBean in selectedValues) {
                            if (selectBean !is RowValueBean) {
                                continue
                            }
                            if (bean.rowKey == selectBean.rowKey &&
                                cBean.filterId == selectBean.filterId &&
                                cBean.filterName == selectBean.filterName) {
                                cBean.isSelect = true
                                cBean.isRequested = true
                                if (!selectBean.priceRange.isNullOrEmpty()) {
                                    cBean.priceRange = selectBean.priceRange
                                }
                                break
                            }
                        }
                    }
                }
            } else if (bean.treeCategoryValueV2 != null &&
                bean.treeCategoryValueV2.isNotEmpty()) {
                for (cBean in bean.treeCategoryValueV2) {
                    restoreCategorySelection(cBean, bean.rowKey)
                }
            } else if (null != bean.treeValue &&
                bean.treeValue.isNotEmpty()) {
                for (cBean in bean.treeValue) {
                    restoreCategorySelection(cBean, bean.rowKey)
                }
            }
        }
        // When selectedValues is empty the rebuild is skipped and it stays empty.
        if (selectedValues.isNotEmpty()) {
            selectedValues.clear()
            if (rows.isNotEmpty()) {
                val size = rows.size
                for (i in 0 until size) {
                    bean = rows[i]
                    // Same shape order as the first pass, so a value is collected from the same
                    // list it was marked in.
                    if (AppUtils.isListNotEmpty(bean.treeValueV2)) {
                        for (v in bean.treeValueV2) {
                            if (null != v &&
                                AppUtils.isListNotEmpty(v.childrens)) {
                                for (cBean in v.childrens) {
                                    if (cBean.isSelect) {
                                        selectedValues.add(cBean)
                                    }
                                }
                            }
                        }
                    } else if (AppUtils.isListNotEmpty(bean.rowValue)) {
                        for (cBean in bean.rowValue) {
                            if (cBean.isSelect) {
                                selectedValues.add(cBean)
                            }
                        }
                    } else if (AppUtils.isListNotEmpty(bean.treeCategoryValueV2)) {
                        var cBean: TreeValueBean
                        for (j in bean.treeCategoryValueV2.indices) {
                            cBean = bean.treeCategoryValueV2[j]
                            collectSelectedLeaves(cBean)
                        }
                    } else if (AppUtils.isListNotEmpty(bean.treeValue)) {
                        var cBean: TreeValueBean
                        for (j in bean.treeValue.indices) {
                            cBean = bean.treeValue[j]
                            collectSelectedLeaves(cBean)
                        }
                    }
                }
            }
        }
    }


    /**
     * Stamps the row's key and name on each child, then unselects it and drops its price range,
     * except in the "sortId" row, whose choice is kept.
     */
    private fun clearTreeV2Selection(v: TreeValueBeanV2?, bean: FilterRowListBean) {
        if (!v?.childrens.isNullOrEmpty()) {
            for (cBean in v?.childrens!!) {
                cBean.rowKey = bean.rowKey
                cBean.rowName = bean.rowName
                if (bean.rowKey == "sortId") {
                    continue
                }
                if (cBean.isSelect) {
                    cBean.isSelect = false
                    if (!cBean.priceRange.isNullOrEmpty()) {
                        cBean.priceRange = null
                    }
                }
            }
        }
    }

    /**
     * Drops every chosen value except those from the "sortId" and "tabPriceFilterId" rows, and
     * returns true if at least one was removed.
     */
    fun removeNonSortValues(): Boolean {
        var removed = false
        val iterator = selectedValues.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (("sortId" ==
                    bean.rowKey).not() &&
                ("tabPriceFilterId" ==
                    bean.rowKey)
                    .not()) {
                iterator.remove()
                removed = true
            }
        }

        return removed
    }

    /**
     * Uses the list's equality check; returns false when the list is empty or does not hold the
     * bean, and removes only the first equal entry.
     */
    fun removeSelectedValue(bean: FilterValueBean?): Boolean {
        if (AppUtils.isListNotEmpty(selectedValues)) {
            if (selectedValues.contains(bean)) {
                selectedValues.remove(bean)
                return true
            }
        }
        return false
    }

    /**
     * Counts chosen values outside the "sortId", "hotWordId" and "tabPriceFilterId" rows; for
     * chosen values from sortId, colorId and sizeId rows the result is 2.
     */
    fun countChosenFilters(): Int {
        var count = 0
        if (AppUtils.isListNotEmpty(selectedValues)) {
            for (bean in selectedValues) {
                if (("sortId" ==
                        bean.rowKey).not() &&
                    ("hotWordId" ==
                        bean.rowKey)
                        .not() &&
                    ("tabPriceFilterId" ==
                        bean.rowKey)
                        .not()) count++
            }
        }
        return count
    }

    /**
     * Normalizes the incoming rows in place, stores or remaps them, and then restores the marks
     * from selectedValues.
     */
    fun updateFilterRows(rows: ArrayList<FilterRowListBean>?) {
        if (null == rows) {
            return
        }
        val iterator = rows.iterator()
        while (iterator.hasNext()) {
            val rowListBean = iterator.next()
            // "categoryId" and "slidePriceId" rows pass through unchanged.
            if ("categoryId" != rowListBean.rowKey &&
                "slidePriceId" != rowListBean.rowKey) {
                if ("priceId" == rowListBean.rowKey) {
                    // "priceId" rows are removed from the incoming list altogether.
                    iterator.remove()
                    continue
                }
                if ("sizeId" == rowListBean.rowKey) {
                    // A "sizeId" row keeps only its treeValueV2 groups, and groups that have no
                    // children are dropped.
                    rowListBean.rowValue = null
                    if (AppUtils.isListNotEmpty(rowListBean.treeValueV2)) {
                        val sizeIterator = rowListBean.treeValueV2.iterator()
                        while (sizeIterator.hasNext()) {
                            val v = sizeIterator.next()
                            if (v.childrens.isNullOrEmpty()) {
                                sizeIterator.remove()
                            }
                        }
                    }
                    continue
                }
                if (AppUtils.isListNotEmpty(rowListBean.rowValue)) {
                    for (valueBean in rowListBean.rowValue) {
                        // A value without its own id takes its children's ids, comma-separated
                        if (valueBean.filterId.isNullOrEmpty() &&
                            !valueBean.childrens.isNullOrEmpty()) {
                            val builder = StringBuilder()
                            val childCount = valueBean.childrens.size
                            for (j in 0 until childCount) {
                                builder.append(valueBean.childrens[j].filterId)
                                if (j != valueBean.childrens.size - 1) {
                                    builder.append(",")
                                }
                            }
                            // A parent with children whose filterIds are 12 and 15 gets the
                            // filterId "12,15"; with one child there is no comma.
                            valueBean.filterId = builder.toString()
                        }
                    }
                }
            }
        }
        // First call, or after reset: originalRows gets its own copy, so clearing filterRows on a
        // later call leaves it intact.
        if (!AppUtils.isListNotEmpty(originalRows)) {
            originalRows = ArrayList(rows)
            filterRows = rows
        } else {
            // Copied before the clear because filterRows may be this very list, as it is after the
            // first call stores rows directly.
            val newRows = ArrayList(rows)
            filterRows?.clear()
            if (AppUtils.isListNotEmpty(originalRows)) {
                if (AppUtils.isListNotEmpty(newRows)) {
                    // The result follows the order of the new rows but holds the beans from
                    // originalRows, so their marks survive; a key not seen on the first call is
                    // left out.
                    for (bean in newRows) {
                        val targetBean = findRowByKey(bean.rowKey)
                        if (null != targetBean) {
                            filterRows?.add(targetBean)
                        }
                    }
                }
            }
        }
        restoreRowSelections(filterRows)
    }

    /**
     * Replaces selectedValues with a new empty list instead of clearing it; the next
     * updateFilterRows then takes the first-call branch.
     */
    fun reset() {
        originalRows = null
        filterRows = null
        selectedValues = arrayListOf()
    }

    /**
     * Unmarks options in every shown row but leaves selectedValues as it is; rows are handled in
     * the same shape order as restoreRowSelections.
     */
    fun clearAllSelections() {
        val rows = filterRows
        if (AppUtils.isListNotEmpty(rows)) {
            val rowCount = rows!!.size
            for (i in 0 until rowCount) {
                val filterRowListBean = rows[i]
                if (AppUtils.isListNotEmpty(filterRowListBean.treeValueV2)) {
                    for (v in filterRowListBean.treeValueV2) {
                        clearTreeV2Selection(v, filterRowListBean)
                    }
                    continue
                }
                if (AppUtils.isListNotEmpty(filterRowListBean.rowValue)) {
                    for (cBean in filterRowListBean.rowValue) {
                        // This relies on rowKey having been stamped on the value by
                        // restoreRowSelections.
                        if ("sortId" == cBean.rowKey) {
                            continue
                        }
                        if (cBean.isSelect) {
                            cBean.isSelect = false
                            if (!cBean.priceRange.isNullOrEmpty()) {
                                cBean.priceRange = null
                            }
                        }
                    }
                    continue
                }
                if (AppUtils.isListNotEmpty(filterRowListBean.treeCategoryValueV2)) {
                    for (cBean in filterRowListBean.treeCategoryValueV2) {
                        // The count on each top tree node is zeroed before its subtree is cleared.
                        cBean.chosenCount = 0
                        clearTreeSelection(cBean)
                    }
                    continue
                }
                if (AppUtils.isListNotEmpty(filterRowListBean.treeValue)) {
                    for (cBean in filterRowListBean.treeValue) {
                        cBean.chosenCount = 0
                        clearTreeSelection(cBean)
                    }
                }
            }
        }

    }
}
