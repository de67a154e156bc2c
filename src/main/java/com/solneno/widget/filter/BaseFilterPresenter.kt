/*
 * Keeps filter rows and the selected values in step across refreshes. updateFilterRows tidies
 * incoming rows and stores the first non-empty list as originalRows. On later calls it refills
 * filterRows with the originalRows objects whose rowKey appears in the new list. It then calls
 * rebuildSelectedValues, which flags items matching selectedValues and rewrites that list from the
 * flags. Rows hold values in one of four shapes (treeValueV2, rowValue, treeCategoryValueV2,
 * treeValue), and the rebuild and reset loops handle only the first non-empty one, in that order.
 */
package com.solneno.widget.filter

import android.text.TextUtils
import app.util2.AppUtils
import com.solneno.base.BaseModel
import com.solneno.base.BasePresenter
import com.solneno.base.BaseView
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.ui.bean.TreeValueBeanV2

open class BaseFilterPresenter(view: BaseView?, model: BaseModel<BaseView>?) : BasePresenter<BaseView, BaseModel<BaseView>>(view, model) {
    /**
     * Copy of the first non-empty row list given to updateFilterRows. Later updates take their row
     * objects from here, matched by rowKey, so flags set on these objects survive refreshes.
     */
    var originalRows: ArrayList<FilterRowListBean>? = null
    /**
     * Current rows: the very list passed to the first updateFilterRows, later cleared and refilled
     * from originalRows in the order of each new list.
     */
    var filterRows: ArrayList<FilterRowListBean>? = null
    /**
     * Selected values across all rows. rebuildSelectedValues uses them to re-flag items and then
     * rewrites the list from those flags.
     */
    var selectedValues: ArrayList<FilterValueBean> = ArrayList()

    /**
     * Adds each selected leaf below bean to selectedValues. A leaf is a node whose childrens is
     * null; a node with an empty, non-null list is skipped entirely.
     */
    fun collectSelectedLeaves(bean: TreeValueBean?) {
        if (bean == null) return
        val children: List<TreeValueBean>? = bean.childrens
        if (children == null) {
            if (bean.isSelect) {
                selectedValues.add(bean)
            }
        } else if (children.isNotEmpty()) {
            for (child in bean.childrens) {
                collectSelectedLeaves(child)
            }
        }
    }

    /**
     * Drops every selection except those whose rowKey is sortId or tabPriceFilterId, and returns
     * true if at least one entry was removed. Removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    fun clearNonSortValues(): Boolean {
        var cleared = false
        var iter = selectedValues.iterator()
        while (iter.hasNext()) {
            var value = iter.next()
            if (!TextUtils.equals(value.rowKey, "sortId") && !TextUtils.equals(value.rowKey, "tabPriceFilterId")) {
                iter.remove()
                cleared = true
            }
        }
        return cleared
    }

    /**
     * Clears isSelect and sets status 0 on selected leaves and on every node below bean. Bean's
     * own flags change only when it is a leaf.
     */
    fun resetSelection(bean: TreeValueBean?) {
        if (bean == null) return
        val children: List<TreeValueBean>? = bean.childrens
        if (children == null) {
            if (bean.isSelect) {
                bean.isSelect = false
                bean.status = 0
            }
        } else if (children.isNotEmpty()) {
            for (child in bean.childrens) {
                resetSelection(child)
                // Inner nodes are cleared here after their subtree, since the leaf branch above
                // only touches leaves.
                child.isSelect = false
                child.status = 0
            }
        }
    }

    /**
     * Stamps each child of v with the row's key and name. It then flags the child selected and
     * requested when a saved RowValueBean has the same rowKey, filterId and filterName. Children
     * with no match keep their current flags.
     */
    fun restoreSelection(v: TreeValueBeanV2?, bean: FilterRowListBean) {
        if (v == null || !AppUtils.isListNotEmpty(v.childrens)) return
        for (child in v.childrens) {
            child.rowKey = bean.rowKey
            child.rowName = bean.rowName
            if (selectedValues.size > 0) {
                for (value in selectedValues) {
                    if (value !is RowValueBean) continue
                    if (TextUtils.equals(bean.rowKey, value.rowKey) && TextUtils.equals(child.filterId, value.filterId) && TextUtils.equals(child.filterName, value.filterName)) {
                        child.isSelect = true
                        child.isRequested = true
                        // A saved non-empty priceRange is carried over; an empty one leaves the
                        // child's value as it is.
                        if (!TextUtils.isEmpty(value.priceRange)) {
                            child.priceRange = value.priceRange
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Walks bean's tree and stamps each leaf with rowKey. A leaf is flagged selected and
     * requested, with status 2, when a saved TreeValueBean with rowKey "categoryId" has the same
     * category id and name. The match uses the literal "categoryId", whatever rowKey is passed.
     */
    fun restoreCategorySelection(bean: TreeValueBean?, rowKey: String) {
        if (bean == null) return
        val children: List<TreeValueBean>? = bean.childrens
        if (children == null) {
            bean.rowKey = rowKey
            if (selectedValues.size > 0) {
                for (value in selectedValues) {
                    if (value !is TreeValueBean) continue
                    if (TextUtils.equals("categoryId", value.rowKey) && TextUtils.equals(bean.productCategoryId, value.productCategoryId) && TextUtils
                            .equals(bean.productCategoryName, value.productCategoryName)) {
                        bean.isSelect = true
                        bean.isRequested = true
                        bean.status = 2
                        break
                    }
                }
            }
        } else if (children.isNotEmpty()) {
            for (child in bean.childrens) {
                restoreCategorySelection(child, rowKey)
            }
        }
    }

    /**
     * Removes the first entry equal to bean and reports whether one was found. An absent bean
     * returns false and leaves the list unchanged.
     */
    fun removeSelectedValue(bean: FilterValueBean?): Boolean {
        if (AppUtils.isListNotEmpty(selectedValues) && selectedValues.contains(bean)) {
            selectedValues.remove(bean)
            return true
        }
        return false
    }

    /**
     * Counts selected values outside the sortId, hotWordId and tabPriceFilterId rows. For example,
     * one sortId entry plus two other entries gives 2.
     */
    fun countActiveFilters(): Int {
        var count = 0
        if (AppUtils.isListNotEmpty(selectedValues)) {
            for (value in selectedValues) {
                if (TextUtils.equals("sortId", value.rowKey) || TextUtils.equals("hotWordId", value.rowKey) || TextUtils.equals
                        ("tabPriceFilterId", value.rowKey)) {
                    continue
                }
                count++
            }
        }
        return count
    }

    /**
     * Linear search of originalRows that returns the first row with an equal rowKey. It returns
     * null when originalRows is null or has no match.
     */
    fun findRowByKey(rowKey: String): FilterRowListBean? {
        originalRows?.let {
            for (bean in it) {
                if (TextUtils.equals(rowKey, bean.rowKey)) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * Tidies rows in place before storing them. categoryId and slidePriceId rows pass untouched
     * and priceId rows are removed. sizeId rows lose rowValue and any treeValueV2 entry without
     * children. In every other row, each rowValue entry with an empty filterId takes its
     * children's ids joined by commas. A null rows leaves all state unchanged.
     */
    fun updateFilterRows(rows: ArrayList<FilterRowListBean>?) {
        if (rows != null) {
            val iter: MutableIterator<FilterRowListBean> = rows.iterator()
            while (iter.hasNext()) {
                val row = iter.next()
                if (!TextUtils.equals(row.rowKey, "categoryId") && !TextUtils.equals(row.rowKey,
                        "slidePriceId")) {
                    if (TextUtils.equals(row.rowKey, "priceId")) {
                        iter.remove()
                    } else if (TextUtils.equals(row.rowKey, "sizeId")) {
                        row.rowValue = null
                        if (AppUtils.isListNotEmpty(row.treeValueV2)) {
                            val iter3: MutableIterator<TreeValueBeanV2> = row.treeValueV2.iterator()
                            while (iter3.hasNext()) {
                                val v = iter3.next()
                                if (v.childrens == null || v.childrens.isEmpty()) {
                                    iter3.remove()
                                }
                            }
                        }
                    } else {
                        if (AppUtils.isListNotEmpty(row.rowValue)) {
                            for (aRowValue in row.rowValue) {
                                if (!TextUtils.isEmpty(aRowValue.filterId)) {
                                    continue
                                }
                                // For example, children with filterIds 3 and 7 give "3,7". An
                                // entry with no children keeps its empty filterId.
                                if (AppUtils.isListNotEmpty(aRowValue.childrens)) {
                                    val builder = StringBuilder()
                                    for (i in aRowValue.childrens.indices) {
                                        builder.append(aRowValue.childrens[i].filterId)
                                        if (i != aRowValue.childrens.size - 1) {
                                            builder.append(",")
                                        }
                                    }
                                    aRowValue.filterId = builder.toString()
                                }
                            }
                        }
                    }
                }
            }
            // The first non-empty update, or the first after reset, becomes the base list.
            // originalRows is a copy, so later clears of filterRows do not empty it.
            if (!AppUtils.isListNotEmpty(originalRows)) {
                originalRows = ArrayList(rows)
                filterRows = rows
            } else {
                // The copy keeps the loop working even if rows is the same list object as
                // filterRows, which the next line empties.
                val newRows = ArrayList(rows)
                filterRows?.clear()
                if (AppUtils.isListNotEmpty(originalRows) && AppUtils.isListNotEmpty(newRows)) {
                    for (filterRow in newRows) {
                        // Rows whose key is missing from originalRows are dropped. The new row
                        // objects themselves are not kept; only their keys and order are used.
                        val filterModel = findRowByKey(filterRow.rowKey)
                        if (filterModel != null) {
                            filterRows?.add(filterModel)
                        }
                    }
                }
            }
            // Runs on both branches, so the flags on the stored row objects match selectedValues
            // after every update.
            rebuildSelectedValues(filterRows)
        }
    }

    /**
     * 根据新数据 更新原来的选择值
     */
    fun rebuildSelectedValues(list: List<FilterRowListBean>?) {
        // A null or empty list leaves selectedValues unchanged. The first pass only adds flags to
        // items that match a saved value; it never clears a flag.
        if (list == null || list.isEmpty()) return
        val rows = list
        for (i in rows.indices) {
            val model = rows[i]
            if (AppUtils.isListNotEmpty(model.treeValueV2)) {
                for (v in model.treeValueV2) {
                    restoreSelection(v, model)
                }
            } else if (AppUtils.isListNotEmpty(model.rowValue)) {
                for (value in model.rowValue) {
                    value.rowKey = model.rowKey
                    value.rowName = model.rowName
                    // Matching needs saved values, so an empty selectedValues leaves every flag as
                    // it was.
                    if (selectedValues.size > 0) {
                        for (savedValue in selectedValues) {
                            if (savedValue !is RowValueBean) continue
                            if (TextUtils.equals(model.rowKey, savedValue.rowKey) && TextUtils.equals(value.filterId, savedValue.filterId) && TextUtils.equals(value
                                    .filterName, savedValue.filterName)) {
                                value.isSelect = true
                                value.isRequested = true
                                if (!TextUtils.isEmpty(savedValue.priceRange)) {
                                    value.priceRange = savedValue.priceRange
                                }
                                break
                            }
                        }
                    }
                }
            } else if (AppUtils.isListNotEmpty(model.treeCategoryValueV2)) {
                for (bean in model.treeCategoryValueV2) {
                    restoreCategorySelection(bean, model.rowKey)
                }
            } else if (AppUtils.isListNotEmpty(model.treeValue)) {
                for (bean in model.treeValue) {
                    restoreCategorySelection(bean, model.rowKey)
                }
            }
        }
        // 重写selectedValues
        if (selectedValues.size > 0) {
            // The second pass rebuilds selectedValues from every flagged item, so saved values
            // whose item no longer exists drop out. It runs only when something was saved before.
            selectedValues.clear()
            if (rows.isNotEmpty()) {
                for (i in rows.indices) {
                    val model = rows[i]
                    if (AppUtils.isListNotEmpty(model.treeValueV2)) {
                        for (v in model.treeValueV2) {
                            // Only the direct children of each treeValueV2 entry are collected,
                            // the same items that restoreSelection flags.
                            if (v != null && AppUtils.isListNotEmpty(v.childrens)) {
                                for (child in v.childrens) {
                                    if (child.isSelect) {
                                        selectedValues.add(child)
                                    }
                                }
                            }
                        }
                    } else if (AppUtils.isListNotEmpty(model.rowValue)) {
                        for (value in model.rowValue) {
                            if (value.isSelect) {
                                selectedValues.add(value)
                            }
                        }
                    } else if (AppUtils.isListNotEmpty(model.treeCategoryValueV2)) {
                        for (bean in model.treeCategoryValueV2) {
                            collectSelectedLeaves(bean)
                        }
                    } else if (AppUtils.isListNotEmpty(model.treeValue)) {
                        for (bean in model.treeValue) {
                            collectSelectedLeaves(bean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Forgets the rows and the selection (as BaseFilterVM.reset), so the next updateFilterRows
     * starts over.
     */
    fun reset() {
        originalRows = null
        filterRows = null
        // Assigns a new list rather than calling clear(), so a reference to the old selectedValues
        // keeps its entries.
        selectedValues = arrayListOf()
    }

    /**
     * Unflags items in filterRows without touching selectedValues or isRequested. In the
     * treeValueV2 and rowValue shapes, sortId values keep their selection. Tree rows also reset
     * chosenCount on their top-level nodes.
     */
    fun resetAllSelections() {
        if (!AppUtils.isListNotEmpty(filterRows)) return
        for (i in filterRows!!.indices) {
            val model = filterRows!![i]
            if (AppUtils.isListNotEmpty(model.treeValueV2)) {
                for (v in model.treeValueV2) {
                    resetChildren(v, model)
                }
            } else if (AppUtils.isListNotEmpty(model.rowValue)) {
                for (value in model.rowValue) {
                    // The check reads the value's own rowKey, which rebuildSelectedValues stamps
                    // from its row.
                    if (TextUtils.equals("sortId", value.rowKey)) continue
                    if (value.isSelect) {
                        value.isSelect = false
                        if (!TextUtils.isEmpty(value.priceRange)) {
                            value.priceRange = null
                        }
                    }
                }
            } else if (AppUtils.isListNotEmpty(model.treeCategoryValueV2)) {
                for (bean in model.treeCategoryValueV2) {
                    bean.chosenCount = 0
                    resetSelection(bean)
                }
            } else if (AppUtils.isListNotEmpty(model.treeValue)) {
                for (bean in model.treeValue) {
                    bean.chosenCount = 0
                    resetSelection(bean)
                }
            }
        }
    }

    /**
     * Stamps each child with the row's key and name, even in a sortId row. Outside sortId rows, it
     * then clears isSelect and any priceRange.
     */
    fun resetChildren(v: TreeValueBeanV2?, model: FilterRowListBean) {
        if (v != null && AppUtils.isListNotEmpty(v.childrens)) {
            for (value in v.childrens) {
                value.rowKey = model.rowKey
                value.rowName = model.rowName
                // The test is on the row key, so every child of a sortId row keeps its selection.
                if (TextUtils.equals(model.rowKey, "sortId")) continue
                if (value.isSelect) {
                    value.isSelect = false
                    if (!TextUtils.isEmpty(value.priceRange)) {
                        value.priceRange = null
                    }
                }
            }
        }
    }
}
