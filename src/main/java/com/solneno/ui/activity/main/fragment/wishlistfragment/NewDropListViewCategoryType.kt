/*
 * Builds a two-pane category filter for a drop-down: the left list names each category group, and
 * the right list shows each group with its selectable children. Both adapters are given the same
 * treeValue list, so selection flags and chosenCount written on those beans are seen by both
 * panes. Child taps, "All" taps and reset each update the beans and then report through
 * DropViewInterface, calling the NoUpdate add or delete per child and then updateData once.
 * Scrolling the right pane moves the left highlight, and tapping the left pane scrolls the right
 * one.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solneno.R
import com.solneno.databinding.ViewCategoryFilterDropListNewBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.utils.ViewUtil

/**
 * Implements the list and click listener interfaces itself and registers itself on both adapters
 * and the two buttons, so every user action arrives in this class.
 */
class NewDropListViewCategoryType(
    mContext: Context,
    private val dropViewListener: DropViewInterface?
) :
    DropListView(), OnItemClickListener, OnItemChildClickListener,
    View.OnClickListener, FilterCategoryDetailAdapter.ICategoryChangeListener {
    private var binding: ViewCategoryFilterDropListNewBinding =
        ViewCategoryFilterDropListNewBinding.inflate(LayoutInflater.from(mContext))
    /**
     * Set by a left-pane tap so the scroll it triggers in the right pane does not move the
     * highlight back.
     */
    private var isClick = false
    private var mCategoryAdapter: NewFilterCategoryAdapter? = null
    private var mCategoryDetailAdapter: FilterCategoryDetailAdapter? = null
    private var mTreeList: List<TreeValueBean>? = null
    private var mFilterListBean: FilterRowListBean? = null

    init {
        binding.tvFilterSearch.setOnClickListener(this)
        binding.tvFilterReset.setOnClickListener(this)
    }

    /**
     * Adapters are created on the first call and reused after that, so a later call only swaps the
     * data on both panes.
     */
    fun setFilterData(listBean: FilterRowListBean) {
        mFilterListBean = listBean
        mTreeList = listBean.treeValue
        if (mCategoryAdapter != null) {
            mCategoryAdapter?.setList(listBean.treeValue)
        } else {
            mCategoryAdapter = NewFilterCategoryAdapter(listBean.treeValue)
            binding.rvLeft.adapter = mCategoryAdapter
            mCategoryAdapter?.setOnItemClickListener(this)
        }

        if (mCategoryDetailAdapter != null) {
            mCategoryDetailAdapter?.setList(listBean.treeValue)
        } else {
            mCategoryDetailAdapter = FilterCategoryDetailAdapter(listBean.treeValue)
            mCategoryDetailAdapter?.addChildClickViewIds(R.id.iv_all, R.id.tv_all)
            mCategoryDetailAdapter?.setOnItemChildClickListener(this)
            mCategoryDetailAdapter?.setCategoryChangeListener(this)
            binding.rvRight.adapter = mCategoryDetailAdapter
        }
        binding.rvRight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Skip the scroll caused by selecting a category on the left
                if (isClick) {
                    isClick = false
                    return
                }
                // This cast assumes rvRight has a LinearLayoutManager; the first visible group
                // index is used as the left-pane position because both panes share the same list.
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position > -1) {
                    mCategoryAdapter?.setCurrentFlag(position)
                }
                ViewUtil.moveToPosition(binding.rvLeft, position)
            }
        })
    }

    /**
     * Clears the outer filter state through the listener first, then zeroes every group's
     * chosenCount and child flags so both panes redraw unselected.
     */
    private fun reset() {
        dropViewListener?.resetAllFilterValueBean(this)
        dropViewListener?.resetPrice()
        mTreeList?.forEach {
            it.chosenCount = 0
            it.childrens.forEach { child ->
                child.isSelect = false
            }
        }
        mCategoryAdapter?.notifyDataSetChanged()
        mCategoryDetailAdapter?.notifyDataSetChanged()
    }

    override fun getShowView(): View {
        return binding.root
    }

    /**
     * A null or empty key refreshes the right pane unconditionally; otherwise only a key equal to
     * this filter's rowKey does.
     */
    override fun notifyDataChange(key: String?) {
        if (!TextUtils.isEmpty(key) && mFilterListBean?.rowKey != key) {
            return
        }

        mCategoryDetailAdapter?.notifyDataSetChanged()
    }

    /**
     * Highlights the tapped category and scrolls the right pane to the same index, setting isClick
     * so the resulting scroll callback is ignored once.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mCategoryAdapter?.getItem(position)
        CompanyReportPointManager.getInstance().reportFilterCategoryClick(item?.productCategoryName, "")
        mCategoryAdapter?.setCurrentFlag(position)
        isClick = true
        ViewUtil.moveToPosition(binding.rvRight, position)
    }

    /**
     * Handles the "All" icon and text of a group: if every real child is already chosen it clears
     * them, otherwise it selects the rest. With 4 real children and chosenCount 2, only the 2
     * unselected ones are added and chosenCount becomes 4.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mCategoryDetailAdapter?.getItem(position)
        item?.let {
            var normalCount = 0
            item.childrens?.forEach {
                if (it.itemType == 0) {
                    normalCount++
                }
            }
            if (it.chosenCount == normalCount) {
                // reset
                it.childrens?.forEach { child ->
                    child.isSelect = false
                    // The NoUpdate variants defer the result refresh, so many children can change
                    // with one updateData call afterwards.
                    dropViewListener?.deleteFilterValueBeanNoUpdate(this, child)
                }
                it.chosenCount = 0
            } else {
                // all
                // Report point
                CompanyReportPointManager.getInstance()
                    .reportFilterCategoryClick(it.productCategoryName, "all")
                it.childrens?.forEach { child ->
                    if (child.isSelect == false) {
                        // The "more" toggle entry has itemType 1, which keeps it out of the
                        // selected set.
                        if (child.itemType == 0) {
                            child.isSelect = true
                            dropViewListener?.addFilterValueBeanNoUpdate(this, child)
                        }
                    }
                }
                it.chosenCount = normalCount
            }
            // Triggers one refresh after the batch of per-child changes above.
            dropViewListener?.updateData()
            mCategoryDetailAdapter?.notifyItemChanged(position)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvFilterSearch -> {
                dropViewListener?.viewResults()
                //Report point
                ReportPointManager.getInstance().reportResetOrViewResultsClick("View Results")
            }

            R.id.tvFilterReset -> {
                reset()
                //Report point
                ReportPointManager.getInstance().reportResetOrViewResultsClick("Reset")
            }
        }
    }

    /**
     * Mirrors a single child's new isSelect into the active filter values and refreshes once.
     */
    override fun onCategoryChange(child: TreeValueBean) {
        if (child.isSelect) {
            dropViewListener?.addFilterValueBeanNoUpdate(this, child)
        } else {
            dropViewListener?.deleteFilterValueBeanNoUpdate(this, child)
        }
        dropViewListener?.updateData()
    }
    override fun setViewResultsText(result: String?) {
        binding.tvFilterSearch.text = result
    }
}
