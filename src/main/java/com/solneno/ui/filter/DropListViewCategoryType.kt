/*
 * Drives a category filter drop-down built from up to four side-by-side lists: top-level
 * categories, then three levels of child nodes from a TreeValueBean tree, and each child list
 * starts with a synthetic All row at index 0. bindFilterRow loads the tree once per needsRefresh
 * cycle and fills the first two lists. A row click on an intermediate node fills and reveals the
 * next list, and other clicks toggle status. Status 2 marks a chosen node and 0 a cleared one, and
 * an All row gets 1 when only some siblings are chosen. After each toggle, the All rows and the
 * expanded parents up the chain are recomputed, and leaf changes go to FilterPanelListener and
 * TrackingFacade.
 */
package com.solneno.ui.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.filter.FilterPanel
import app.filter.FilterPanelListener
import app.util.SafeValues
import app.util2.DeviceUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.databinding.ViewCategoryFilterDropListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.TreeValueBean
import java.util.Locale

/**
 * DropListViewCategoryType: Category 筛选面板的逻辑实现类。
 *
 * 本类管理一套 4 级联动的 RecyclerView 体系（categoryAdapter / firstChildAdapter /
 * secondChildAdapter / thirdChildAdapter），并通过 TreeValueBean / FilterRowListBean
 * 描述多级树结构，继承 FilterPanel。
 */
class DropListViewCategoryType(mContext: Context, val listener: FilterPanelListener?) : FilterPanel(),
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener<TreeValueBean>,
    BaseQuickAdapter.OnItemClickListener<TreeValueBean> {
    /**
     * Inflated without a parent, and getCategoryView hands out its root. recyclerView2 holds
     * categories, recyclerView4 the first child level, recyclerView3 the second and recyclerView1
     * the third.
     */
    val binding: ViewCategoryFilterDropListBinding = ViewCategoryFilterDropListBinding.inflate(
        LayoutInflater.from(mContext)
    )
    /**
     * Top-level list, created once in bindFilterRow; later binds reuse it and reset its selection
     * to position 0.
     */
    var categoryAdapter: FilterCategoryAdapter? = null
    /**
     * First child level in recyclerView4; each list submitted to it, in bindFilterRow or on a
     * category click, has the synthetic All row at index 0.
     */
    var firstChildAdapter: CategoryChildAdapter? = null
    /**
     * Second child level in recyclerView3, created only when a row click first opens an
     * intermediate node of the first list; until then it is null and the null-tolerant helpers
     * skip it.
     */
    var secondChildAdapter: CategoryChildAdapter? = null
    /**
     * Third child level in recyclerView1, created lazily like the second; no child-click listener
     * is registered on it, so its text taps never reach onItemClick.
     */
    var thirdChildAdapter: CategoryChildAdapter? = null
    /**
     * itemType given to every synthetic All row; setChildrenSelected makes no listener call for
     * rows of this type.
     */
    val allItemType = 1
    /**
     * Row last bound; onQueryChanged compares its rowKey with the incoming query.
     */
    var filterRow: FilterRowListBean? = null
    /**
     * Tree currently shown, taken from treeCategoryValueV2 or treeValue; setTitle recounts over it
     * and resetFilters clears it.
     */
    var treeValues: MutableList<TreeValueBean>? = null

    // 下一次 bindFilterRow 是否重新构建列表
    var needsRefresh = true

    /**
     * Labels the Reset and View Results buttons from translation keys with resource fallbacks, and
     * routes both clicks to onClick(View).
     */
    init {
        binding.textView1.setTextOrResource("static.common.reset", R.string.reset).refreshText()
        binding.textView2.setTextOrResource("static.common.viewResults", R.string.view_results).refreshText()
        binding.textView1.setOnClickListener(this)
        binding.textView2.setOnClickListener(this)
    }

    /**
     * The listener hears of the reset and the close first; then status is zeroed across the whole
     * tree and each child list's All row is cleared and redrawn.
     */
    private fun resetFilters() {
        listener?.onResetFilters(this)
        listener?.onFilterClosed()
        resetSelection(treeValues)
        clearFirstItem(firstChildAdapter)
        clearFirstItem(secondChildAdapter)
        clearFirstItem(thirdChildAdapter)
    }

    /**
     * Clears the three All rows only when the query is null, empty or equal to this row's rowKey,
     * so a query for another row leaves the panel alone; node status is not touched.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onQueryChanged(queryTerm: String?) {
        if (!queryTerm.isNullOrEmpty() && this.filterRow?.rowKey != queryTerm) return
        clearFirstItem(this.firstChildAdapter)
        clearFirstItem(this.secondChildAdapter)
        clearFirstItem(this.thirdChildAdapter)
    }

    /**
     * Besides setting the button text, recomputes each top-level node's chosenChildrenCount from
     * zero over its selected leaves and redraws the category list so the counts show. Upper-casing
     * uses Locale.ROOT, so the result does not depend on the device language.
     */
    override fun setTitle(title: String?) {
        treeValues?.forEach { bean: TreeValueBean ->
            bean.chosenChildrenCount = 0
            accumulateChosenChildren(bean, bean)
        }
        if (this.categoryAdapter != null) this.categoryAdapter!!.notifyDataSetChanged()
        binding.textView2.setText(title?.uppercase(Locale.ROOT))
    }

    /**
     * Recursively sets status 2 and isSelect true, or 0 and false, on every node of the subtree,
     * intermediate nodes included. Only real leaves whose status actually changes cause a listener
     * call: selecting calls onItemCleared and deselecting calls onFilterApplied. All rows and
     * leaves already in the target state are skipped, so a repeated call does not notify twice. No
     * adapter is refreshed here.
     */
    fun setChildrenSelected(children: List<TreeValueBean>?, select: Boolean) {
        if (children.isNullOrEmpty()) return
        for (treeValueBean in children) {
            val hasChildren = !treeValueBean.childrens.isNullOrEmpty()
            if (select) {
                if (treeValueBean.itemType != allItemType && !hasChildren && treeValueBean.status != 2) listener?.onItemCleared(
                    this,
                    treeValueBean
                )
                treeValueBean.status = 2
                treeValueBean.isSelect = true
            } else {
                if (treeValueBean.itemType != allItemType && !hasChildren && treeValueBean.status != 0) listener?.onFilterApplied(
                    this,
                    treeValueBean
                )
                treeValueBean.status = 0
                treeValueBean.isSelect = false
            }
            // A node's own status is set before its children are visited, and the recursion goes
            // as deep as the tree.
            if (hasChildren) setChildrenSelected(treeValueBean.childrens, select)
        }
    }

    /**
     * Marks the All row as fully chosen, with chosenCount equal to the number of real rows: All
     * plus four children gives 4. Sibling rows are not touched, so callers set them through
     * setChildrenSelected. A null adapter or an empty list is ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun markFirstItemSelected(adapter: CategoryChildAdapter?) {
        if (adapter == null) return
        val first = adapter.getItem(0)
        first?.chosenCount = adapter.items.size - 1
        first?.status = 2
        adapter.notifyDataSetChanged()
    }

    /**
     * Depth-first walk that adds one to root.chosenChildrenCount for each selected leaf below
     * node; isSelect on intermediate nodes is ignored. The caller must zero the count first, as
     * setTitle does.
     */
    fun accumulateChosenChildren(node: TreeValueBean, root: TreeValueBean) {
        if (!node.childrens.isNullOrEmpty()) {
            for (child in node.childrens!!) accumulateChosenChildren(child, root)
        } else if (node.isSelect) root.chosenChildrenCount++
    }

    /**
     * Derives the All row's state from its siblings by counting rows after index 0 with status 2:
     * none gives 0, all gives 2, and anything else gives 1. isSelect is set when the state is not
     * 0. With All plus three rows, two chosen gives 1 and three chosen gives 2. A list holding
     * only the All row gives 0, because the 0 branch is tested first. chosenCount is not changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateFirstItemState(adapter: CategoryChildAdapter?) {
        var chosen = 0
        adapter?.items?.forEachIndexed { index: Int, item: TreeValueBean ->
            if (index > 0 && item.status == 2) chosen++
        }
        var state = when (chosen) {
            0 -> 0
            SafeValues.intOrZero(adapter?.items?.size) - 1 -> 2
            else -> 1
        }
        val first = adapter?.getItem(0)
        first?.isSelect = state != 0
        first?.status = state
        adapter?.notifyDataSetChanged()
    }

    /**
     * Sets the "Category" tag on the root on each call before returning it.
     */
    fun getCategoryView(): View {
        binding.root.tag = "Category"
        return binding.root
    }

    /**
     * Starting status for a new All row: 2 when every child has status 2, else 0, and never 1. An
     * empty list counts as all chosen and gives 2; null gives 0 because a null size never equals
     * the count.
     */
    fun computeAllStatus(children: List<TreeValueBean>?): Int {
        var count = 0
        children?.forEach {
            if (it.status == 2) count++
        }
        return if (children?.size == count) 2 else 0
    }

    /**
     * Only sets the flag; nothing is rebuilt until the next bindFilterRow call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun markStale() {
        needsRefresh = true
    }

    /**
     * Recursively zeroes status and isSelect across the subtree, with no listener calls and no
     * adapter refresh, so callers must redraw the lists.
     */
    fun resetSelection(children: List<TreeValueBean>?) {
        if (children.isNullOrEmpty()) return
        for (bean in children) {
            bean.status = 0
            bean.isSelect = false
            resetSelection(bean.childrens)
        }
    }

    /**
     * Handles the two buttons registered in init; any other view falls through to the empty
     * branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textView1 -> {
                // Reset
                resetFilters()
                TrackingFacade.getInstance().trackVisitLog("Reset")
            }
            R.id.textView2 -> {
                // View Results
                listener?.onViewResults()
                TrackingFacade.getInstance().trackVisitLog("View Results")
            }
            else -> {}
        }
    }

    /**
     * Child-click handler for R.id.textView, registered on the first and second child lists.
     * Unlike a row click, a tap on an intermediate node here toggles its whole subtree in place
     * and opens no list. Lower lists' All rows change only when the tapped node is the expanded
     * one, and after a second-list change the first list's expanded node takes the second list's
     * All status.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(adapter: BaseQuickAdapter<TreeValueBean, *>, view: View, position: Int) {
        if (adapter == firstChildAdapter) {
            val first = firstChildAdapter?.getItem(position)
            val all = firstChildAdapter?.getItem(0)
            // Row 0 is the All row. If it is already fully chosen, the whole first level and its
            // subtrees are deselected and every All row is cleared; otherwise everything is
            // selected and every All row is marked full.
            if (position == 0) {
                if (first != null && first.status == 2) {
                    setChildrenSelected(firstChildAdapter?.items, false)
                    clearFirstItem(firstChildAdapter)
                    clearFirstItem(secondChildAdapter)
                    clearFirstItem(thirdChildAdapter)
                } else {
                    setChildrenSelected(firstChildAdapter?.items, true)
                    markFirstItemSelected(firstChildAdapter)
                    markFirstItemSelected(secondChildAdapter)
                    markFirstItemSelected(thirdChildAdapter)
                    // The tracking label joins the category name and row name with a full-width
                    // semicolon, and is sent only while a category is selected.
                    if (categoryAdapter?.getSelectedItem() != null) TrackingFacade.getInstance()
                        .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(position)?.productCategoryName)
                }
                listener?.onCloseRequested()
            } else {
                // An intermediate node toggles itself and all its descendants; only leaves below
                // it reach the listener through setChildrenSelected.
                if (!first?.childrens.isNullOrEmpty()) {
                    // 点击中间节点
                    if (first != null && first.status == 2) {
                        first.status = 0
                        first.isSelect = false
                        setChildrenSelected(first.childrens, false)
                        updateFirstItemState(firstChildAdapter)

                        // The lower lists show this node's children only when it is the expanded
                        // one, so only then are their All rows cleared.
                        if (firstChildAdapter?.getSelectedPosition() == position) {
                            clearFirstItem(secondChildAdapter)
                            clearFirstItem(thirdChildAdapter)
                        }
                    } else {
                        first?.status = 2
                        first?.isSelect = true
                        setChildrenSelected(first?.childrens, true)
                        all?.chosenCount = SafeValues.intOrZero(all?.chosenCount) + 1
                        updateFirstItemState(firstChildAdapter)
                        if (firstChildAdapter?.getSelectedPosition() == position) {
                            markFirstItemSelected(secondChildAdapter)
                            markFirstItemSelected(thirdChildAdapter)
                        }
                        TrackingFacade.getInstance()
                            .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(
                                position
                            )?.productCategoryName)
                    }
                } else {
                    // 点击叶子节点
                    if (first != null && first.status == 2) {
                        // Leaf toggle: clearing reports onFilterApplied, choosing reports
                        // onItemCleared, and in both cases the All row is recomputed from its
                        // siblings.
                        first.status = 0
                        first.isSelect = false
                        updateFirstItemState(firstChildAdapter)
                        listener?.onFilterApplied(this, first)
                    } else {
                        first?.status = 2
                        first?.isSelect = true
                        updateFirstItemState(firstChildAdapter)
                        firstChildAdapter?.notifyDataSetChanged()
                        listener?.onItemCleared(this, first)
                        TrackingFacade.getInstance()
                            .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(
                                position
                            )?.productCategoryName)
                    }
                    listener?.onCloseRequested()
                }
            }
            listener?.onCloseRequested()
        } else if (adapter == secondChildAdapter) {
            // State flows upward from the second list: after it changes, the first list's expanded
            // node is set from this list's All row, so updateFirstItemState on the first list can
            // count it.
            val second = secondChildAdapter?.getItem(position)
            val all = secondChildAdapter?.getItem(0)
            if (position == 0) {
                // 第一项是默认项的情况
                if (second != null && second.status == 2) {
                    // Clearing All zeroes its chosenCount, deselects every row including All
                    // itself, clears the expanded first-level node, recomputes the first list's
                    // All row and clears the third list's All row.
                    all?.chosenCount = 0
                    setChildrenSelected(secondChildAdapter?.items, false)
                    secondChildAdapter?.notifyDataSetChanged()
                    firstChildAdapter?.getSelectedItem()?.let {
                        it.isSelect = false
                        it.status = 0
                    }
                    updateFirstItemState(firstChildAdapter)
                    clearFirstItem(thirdChildAdapter)
                } else {
                    // chosenCount counts the real rows: All plus three children gives 3.
                    all?.chosenCount = SafeValues.intOrZero(secondChildAdapter?.items?.size) - 1
                    setChildrenSelected(secondChildAdapter?.items, true)
                    secondChildAdapter?.notifyDataSetChanged()
                    firstChildAdapter?.getSelectedItem()?.apply {
                        this.isSelect = true
                        this.status = 2
                    }
                    updateFirstItemState(firstChildAdapter)
                    markFirstItemSelected(thirdChildAdapter)

                    val selectedFirst = firstChildAdapter?.getSelectedItem()
                    if (selectedFirst != null) TrackingFacade.getInstance()
                        .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(
                            position
                        )?.productCategoryName + "；" + secondChildAdapter?.getItem(position)?.productCategoryName)
                }
                listener?.onCloseRequested()
            } else {
                if (!second?.childrens.isNullOrEmpty()) {
                    // 点击的是中间节点
                    if (second != null && second.status == 2) {
                        second.status = 0
                        second.isSelect = false
                        setChildrenSelected(second.childrens, false)
                        updateFirstItemState(secondChildAdapter)

                        // Only the expanded node's children are shown in the third list, so only
                        // then is its All row cleared.
                        if (secondChildAdapter?.getSelectedPosition() == position) {
                            clearFirstItem(thirdChildAdapter)
                        }

                        // The expanded first-level node copies the second list's All status, for
                        // example 1 when only some second-level rows are chosen. Only status 2 is
                        // counted, so the first list's All row does not count it.
                        firstChildAdapter?.getSelectedItem()?.let {
                            it.isSelect = false
                            it.status = SafeValues.intOrZero(all?.status)
                        }
                        updateFirstItemState(firstChildAdapter)
                    } else {
                        second?.apply {
                            this.status = 2
                            this.isSelect = true
                        }
                        setChildrenSelected(second?.childrens, true)
                        updateFirstItemState(secondChildAdapter)
                        if (secondChildAdapter?.getSelectedPosition() == position) {
                            markFirstItemSelected(thirdChildAdapter)
                        }

                        firstChildAdapter?.getSelectedItem()?.let {
                            it.isSelect = false
                            it.status = SafeValues.intOrZero(all?.status)
                        }
                        updateFirstItemState(firstChildAdapter)

                        TrackingFacade.getInstance()
                            .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(
                                position
                            )?.productCategoryName + "；" + secondChildAdapter?.getItem(position)?.productCategoryName)

                    }
                    listener?.onCloseRequested()
                } else {
                    // 点击的是叶子节点
                    if (second != null && second.status == 2) {
                        second.status = 0
                        second.isSelect = false
                        updateFirstItemState(secondChildAdapter)
                        listener?.onFilterApplied(this, second)

                        firstChildAdapter?.getSelectedItem()?.let {
                            it.isSelect = false
                            it.status = SafeValues.intOrZero(all?.status)
                        }
                        updateFirstItemState(firstChildAdapter)
                    } else {
                        second?.status = 2
                        second?.isSelect = true
                        updateFirstItemState(secondChildAdapter)
                        listener?.onItemCleared(this, second)

                        firstChildAdapter?.getSelectedItem()?.let {
                            it.isSelect = false
                            it.status = SafeValues.intOrZero(all?.status)
                        }
                        updateFirstItemState(firstChildAdapter)

                        TrackingFacade.getInstance()
                            .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getSelectedItem()
                                ?.productCategoryName + "；" + secondChildAdapter?.getItem(position)?.productCategoryName)
                    }
                    listener?.onCloseRequested()
                }
            }
        }
    }

    /**
     * Resets the All row's count and status to 0 and redraws the list; sibling rows keep their
     * status. A null adapter, such as a level not yet opened, is ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearFirstItem(adapter: CategoryChildAdapter?) {
        if (adapter == null) return
        adapter.getItem(0)?.chosenCount = 0
        adapter.getItem(0)?.status = 0
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs only while needsRefresh is set and then clears it, so repeated binds keep the current
     * lists and selection until markStale is called.
     */
    fun bindFilterRow(filterRow: FilterRowListBean?) {
        if (!needsRefresh) return
        needsRefresh = false
        this.filterRow = filterRow

        // treeCategoryValueV2 is used when it is non-empty; otherwise treeValue is used, and that
        // may be null.
        val newTree: MutableList<TreeValueBean>? = if (filterRow?.treeCategoryValueV2.isNullOrEmpty()) filterRow?.treeValue else filterRow?.treeCategoryValueV2

        treeValues = newTree
        // 1. 初始化 categoryType
        binding.separator3.visibility = View.GONE
        // After a bind only the category list and the first child list stay visible; deeper levels
        // reopen through row clicks.
        binding.recyclerView3.visibility = View.GONE
        binding.separator2.visibility = View.GONE
        binding.recyclerView1.visibility = View.GONE

        // A reused adapter is reset to the first category, matching the first child list built
        // below.
        if (categoryAdapter != null) {
            categoryAdapter!!.setSelectedPosition(0)
            categoryAdapter!!.submitList(newTree)
        } else {
            categoryAdapter = FilterCategoryAdapter()
            categoryAdapter!!.submitList(newTree)
            categoryAdapter!!.setOnItemClickListener(this)
            binding.recyclerView2.adapter = categoryAdapter
        }

        // The All row is built fresh on each bind with default status. The first category's
        // children follow it, or it stands alone when the tree is empty.
        val childrenData = mutableListOf<TreeValueBean>()
        childrenData.add(TreeValueBean().apply {
            itemType = allItemType
            productCategoryName = TranslationManager.getTranslationOrResource("static.common.all", R.string.all)
        })

        // 初始化 firstChildrenType 为第一个大类的子类信息
        newTree?.firstOrNull()?.childrens?.let { childrenData.addAll(it) }

        // Listeners are attached only when the adapter is created, so rebinding never registers
        // them twice.
        firstChildAdapter?.let {
            it.submitList(childrenData)
        } ?: run {
            firstChildAdapter = CategoryChildAdapter()
            firstChildAdapter!!.submitList(childrenData)
            firstChildAdapter!!.addOnItemChildClickListener(R.id.textView, this)
            firstChildAdapter!!.setOnItemClickListener(this)
            binding.recyclerView4.adapter = firstChildAdapter
        }
        (binding.recyclerView4.layoutParams as ViewGroup.MarginLayoutParams).let {
            // 227dp is the first child list's width when no deeper list is open; opening the
            // second or third level narrows it to 187dp or 195dp.
            it.width = DeviceUtils.dpToPx(227F)
            binding.recyclerView4.layoutParams = it
        }
    }

    /**
     * Sets the scroll container's height, then reassigns the params so the new height is applied
     * on the next layout.
     */
    fun setListHeight(height: Int) {
        binding.scrollView.layoutParams.also { param ->
            param.height = height
            binding.scrollView.layoutParams = param
        }
    }

    /**
     * Row-click handler for all four lists. A category row replaces the first child list. An
     * intermediate row in the first or second list opens the next list with its children. All rows
     * and leaves toggle status much as in onItemClick, and any adapter other than the first three
     * is handled as the third list.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(
        adapter: BaseQuickAdapter<TreeValueBean, *>,
        view: View,
        position: Int
    ) {
        if (adapter == categoryAdapter) {
            // Clicking the category that is already selected does nothing, so its child list stays
            // as it is.
            if (categoryAdapter?.getSelectedPosition() == position) return
            val categoryBean = categoryAdapter?.getItem(position)

            categoryAdapter?.setSelectedPosition(position)
            TrackingFacade.getInstance().trackQuickAction(categoryAdapter?.getSelectedName())

            (binding.recyclerView4.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.width = DeviceUtils.dpToPx(227F)
                binding.recyclerView4.layoutParams = it
            }
            val data = mutableListOf<TreeValueBean>()
            data.add(TreeValueBean().apply {
                this.itemType = allItemType
                this.productCategoryName = TranslationManager.getTranslationOrResource("static.common.all", R.string.all)
                // The new All row starts at 2 only if every child is already chosen, so choices
                // made earlier in this category show.
                this.status = computeAllStatus(categoryBean?.childrens)
            })

            // firstChildrenType 显示所点大类的子类信息
            categoryBean?.childrens?.let { data.addAll(it) }
            // Submitted with selection position -1, which matches no row index.
            this.firstChildAdapter?.submitListWithSelection(data, -1)

            // 隐藏第三、四层级
            binding.separator3.visibility = View.GONE
            // The deeper lists still hold rows from the previous category, so they stay hidden
            // until a new intermediate node is opened.
            binding.recyclerView3.visibility = View.GONE
            binding.separator2.visibility = View.GONE
            binding.recyclerView1.visibility = View.GONE

        } else if (adapter == firstChildAdapter) {
            val middleBean = firstChildAdapter?.getItem(position)
            if (position == 0) {
                if (middleBean != null && middleBean.status == 2) {
                    // 全部取消选中
                    setChildrenSelected(firstChildAdapter?.items, false)
                    clearFirstItem(firstChildAdapter)
                    clearFirstItem(secondChildAdapter)
                    clearFirstItem(thirdChildAdapter)
                } else {
                    setChildrenSelected(firstChildAdapter?.items, true)
                    markFirstItemSelected(firstChildAdapter)
                    markFirstItemSelected(secondChildAdapter)
                    markFirstItemSelected(thirdChildAdapter)

                    if (categoryAdapter?.getSelectedItem() != null) {
                        TrackingFacade.getInstance().trackQuickAction(
                            categoryAdapter?.getSelectedName() +
                                    "；" + firstChildAdapter?.getItem(position)?.productCategoryName
                        )
                    }
                }
                listener?.onCloseRequested()
            } else {
                if (!middleBean?.childrens.isNullOrEmpty()) {
                    // 点击中间节点
                    val data = mutableListOf<TreeValueBean>()
                    // A row click on an intermediate node only drills down: it builds the next
                    // list from this node's children and changes no status.
                    data.add(TreeValueBean().apply {
                        this.itemType = allItemType
                        this.productCategoryName = TranslationManager.getTranslationOrResource("static.common.all", R.string.all)
                        this.status = computeAllStatus(middleBean?.childrens)
                    })

                    // 下一级列表显示所点节点的子类信息
                    middleBean?.childrens?.let { data.addAll(it) }
                    binding.separator3.visibility = View.VISIBLE
                    binding.recyclerView3.visibility = View.VISIBLE
                    // The third list belonged to a previously opened second-level node, so it is
                    // hidden.
                    binding.separator2.visibility = View.GONE
                    binding.recyclerView1.visibility = View.GONE
                    (binding.recyclerView4.layoutParams as ViewGroup.MarginLayoutParams).let {
                        // 187dp narrows the first child list to make room for the second.
                        it.width = DeviceUtils.dpToPx(187F)
                        binding.recyclerView4.layoutParams = it
                    }
                    // Marks this node as expanded; later toggles compare against it through
                    // getSelectedPosition and update it through getSelectedItem.
                    firstChildAdapter?.setSelectedPosition(position)
                    secondChildAdapter?.let {
                        (secondChildAdapter!!).submitList(data)
                    } ?: run {
                        secondChildAdapter = CategoryChildAdapter()
                        secondChildAdapter!!.submitList(data)
                        // Unlike the third list, this one also gets the child-click listener, so
                        // its text taps go to onItemClick.
                        secondChildAdapter!!.addOnItemChildClickListener(R.id.textView, this)
                        secondChildAdapter!!.setOnItemClickListener(this)
                        binding.recyclerView3.adapter = secondChildAdapter
                    }
                    // Posted, so the scroll runs on a later turn of the UI thread, after the
                    // visibility and width changes above were requested.
                    binding.scrollView.post { scrollListToEnd(this) }
                } else {
                    // 点击叶子节点
                    if (middleBean != null && middleBean.status == 2) {
                        middleBean.status = 0
                        middleBean.isSelect = false
                        updateFirstItemState(firstChildAdapter)
                        listener?.onFilterApplied(this, middleBean)
                    } else {
                        middleBean?.status = 2
                        middleBean?.isSelect = true
                        updateFirstItemState(firstChildAdapter)
                        listener?.onItemCleared(this, middleBean)
                        TrackingFacade.getInstance().trackQuickAction(
                            categoryAdapter?.getSelectedName() +
                                    "；" + firstChildAdapter?.getItem(position)?.productCategoryName
                        )
                    }
                    listener?.onCloseRequested()
                }
            }
        } else if (adapter == secondChildAdapter) {
            val second = secondChildAdapter?.getItem(position)
            val all = secondChildAdapter?.getItem(0)
            if (position == 0) {
                // 第一项是默认项的情况
                if (second != null && second.status == 2) {
                    all?.chosenCount = 0
                    setChildrenSelected(secondChildAdapter?.items, false)
                    secondChildAdapter?.notifyDataSetChanged()
                    firstChildAdapter?.getSelectedItem()?.let {
                        it.isSelect = false
                        it.status = 0
                    }
                    updateFirstItemState(firstChildAdapter)
                    clearFirstItem(thirdChildAdapter)
                } else {
                    // Here the All row's state comes from updateFirstItemState, with chosenCount
                    // left as it was.
                    setChildrenSelected(secondChildAdapter?.items, true)
                    updateFirstItemState(secondChildAdapter)
                    firstChildAdapter?.getSelectedItem()?.apply {
                        this.isSelect = true
                        this.status = 2
                    }
                    updateFirstItemState(firstChildAdapter)
                    markFirstItemSelected(thirdChildAdapter)

                    val selectedFirst = firstChildAdapter?.getSelectedItem()
                    if (selectedFirst != null) TrackingFacade.getInstance()
                        .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(
                            position
                        )?.productCategoryName + "；" + secondChildAdapter?.getItem(position)?.productCategoryName)
                }
                listener?.onCloseRequested()
            } else {
                if (!second?.childrens.isNullOrEmpty()) {
                    // 点击的是中间节点
                    val data = mutableListOf<TreeValueBean>()
                    data.add(TreeValueBean().apply {
                        this.itemType = allItemType
                        this.productCategoryName = TranslationManager.getTranslationOrResource("static.common.all", R.string.all)
                        this.status = computeAllStatus(second?.childrens)
                    })
                    // 下一级列表显示所点节点的子类信息
                    second?.childrens?.let { data.addAll(it) }
                    // The third list opens beside the second, and the first child list is set to
                    // 195dp.
                    binding.separator2.visibility = View.VISIBLE
                    binding.recyclerView1.visibility = View.VISIBLE
                    (binding.recyclerView4.layoutParams as ViewGroup.MarginLayoutParams).let {
                        it.width = DeviceUtils.dpToPx(195F)
                        binding.recyclerView4.layoutParams = it
                    }
                    secondChildAdapter?.setSelectedPosition(position)
                    thirdChildAdapter?.let {
                        (thirdChildAdapter!!).submitList(data)
                    } ?: run {
                        thirdChildAdapter = CategoryChildAdapter()
                        thirdChildAdapter!!.submitList(data)
                        // Only a row-click listener is attached to this list.
                        thirdChildAdapter!!.setOnItemClickListener(this)
                        binding.recyclerView1.adapter = thirdChildAdapter
                    }
                    binding.scrollView.post { scrollListToEndLater(this) }
                } else {
                    // 点击的是叶子节点
                    if (second != null && second.status == 2) {
                        second.status = 0
                        second.isSelect = false
                        updateFirstItemState(secondChildAdapter)
                        listener?.onFilterApplied(this, second)

                        firstChildAdapter?.getSelectedItem()?.let {
                            it.isSelect = false
                            it.status = SafeValues.intOrZero(all?.status)
                        }
                        updateFirstItemState(firstChildAdapter)
                    } else {
                        second?.status = 2
                        second?.isSelect = true
                        updateFirstItemState(secondChildAdapter)
                        listener?.onItemCleared(this, second)

                        firstChildAdapter?.getSelectedItem()?.let {
                            it.isSelect = false
                            it.status = SafeValues.intOrZero(all?.status)
                        }
                        updateFirstItemState(firstChildAdapter)

                        TrackingFacade.getInstance()
                            .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getSelectedItem()
                                ?.productCategoryName + "；" + secondChildAdapter?.getItem(position)?.productCategoryName)

                    }
                    listener?.onCloseRequested()
                }
            }
        } else {
            // The third list's All row and leaves toggle, then status moves upward. The expanded
            // second-level node copies the third list's All status and the second list's All row
            // is recomputed; the expanded first-level node then copies that All row, and the first
            // list's All row is recomputed too.
            val third = thirdChildAdapter?.getItem(position)
            val all = thirdChildAdapter?.getItem(0)
            if (position == 0) {
                if (third != null && third.status == 2) {
                    setChildrenSelected(thirdChildAdapter?.items, false)
                    updateFirstItemState(thirdChildAdapter)
                    secondChildAdapter?.getSelectedItem()?.let {
                        it.status = SafeValues.intOrZero(all?.status)
                    }
                    updateFirstItemState(secondChildAdapter)
                    firstChildAdapter?.getSelectedItem()?.let {
                        // Example: a third list of All plus two leaves with one chosen gives All
                        // status 1. The second-level parent takes 1, is not counted as chosen, and
                        // the second list's All row shows 0 if nothing else there is chosen.
                        it.status = SafeValues.intOrZero(secondChildAdapter?.getItem(0)?.status)
                    }
                    updateFirstItemState(firstChildAdapter)
                } else {
                    setChildrenSelected(thirdChildAdapter?.items, true)
                    updateFirstItemState(thirdChildAdapter)
                    secondChildAdapter?.getSelectedItem()?.let {
                        it.status = SafeValues.intOrZero(all?.status)
                    }
                    updateFirstItemState(secondChildAdapter)
                    firstChildAdapter?.getSelectedItem()?.let {
                        it.status = SafeValues.intOrZero(secondChildAdapter?.getItem(0)?.status)
                    }
                    updateFirstItemState(firstChildAdapter)

                }
                // Sent after either branch, joining up to four names with full-width semicolons.
                TrackingFacade.getInstance()
                    .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(
                        position
                    )?.productCategoryName + "；" + secondChildAdapter?.getItem(position)?.productCategoryName + "；" + thirdChildAdapter?.getItem(
                        position
                    )?.productCategoryName)
                listener?.onCloseRequested()
            } else {
                // Leaf toggle in the third list: the listener is told of the change before the
                // status moves upward through both parent levels.
                if (third != null && third.status == 2) {
                    third.status = 0
                    third.isSelect = false
                    updateFirstItemState(thirdChildAdapter)
                    listener?.onFilterApplied(this, third)
                    secondChildAdapter?.getSelectedItem()?.let {
                        it.status = SafeValues.intOrZero(all?.status)
                    }
                    updateFirstItemState(secondChildAdapter)
                    firstChildAdapter?.getSelectedItem()?.let {
                        it.status = SafeValues.intOrZero(secondChildAdapter?.getItem(0)?.status)
                    }
                    updateFirstItemState(firstChildAdapter)
                } else {
                    third?.status = 2
                    third?.isSelect = true
                    updateFirstItemState(thirdChildAdapter)
                    listener?.onItemCleared(this, third)
                    secondChildAdapter?.getSelectedItem()?.let {
                        it.status = SafeValues.intOrZero(all?.status)
                    }

                    updateFirstItemState(secondChildAdapter)
                    firstChildAdapter?.getSelectedItem()?.let {
                        it.status = SafeValues.intOrZero(secondChildAdapter?.getItem(0)?.status)
                    }
                    updateFirstItemState(firstChildAdapter)

                    TrackingFacade.getInstance()
                        .trackQuickAction(categoryAdapter?.getSelectedName() + "；" + firstChildAdapter?.getItem(
                            position
                        )?.productCategoryName + "；" + secondChildAdapter?.getItem(position)?.productCategoryName + "；" + thirdChildAdapter?.getItem(
                            position
                        )?.productCategoryName)
                }
                listener?.onCloseRequested()
            }
        }
    }
    companion object {
        /**
         * Calls fullScroll toward the right edge of the container, so the list just opened comes
         * into view.
         */
        fun scrollListToEnd(panel: DropListViewCategoryType) {
            panel.binding.scrollView.fullScroll(View.FOCUS_RIGHT)
        }

        /**
         * Does the same scroll as scrollListToEnd; it is posted after the third list is opened.
         */
        fun scrollListToEndLater(panel: DropListViewCategoryType) {
            panel.binding.scrollView.fullScroll(View.FOCUS_RIGHT)
        }
    }
}
