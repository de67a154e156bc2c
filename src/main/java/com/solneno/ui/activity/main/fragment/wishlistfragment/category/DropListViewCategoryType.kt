/*
 * Builds a drop-down category filter with up to four side-by-side columns: level one lists the top
 * categories, and each deeper column lists the children of the row opened in the column before it.
 * Each child column starts with a synthetic All row (itemType typeAll) whose status summarises its
 * siblings. Rows are the same TreeValueBean objects as the tree nodes, so ticking a row changes
 * the tree itself. Leaf selections go to dropViewListener through the NoUpdate add and delete
 * calls, and one updateData call follows each batch. Parent rows and All rows above a click are
 * then recalculated bottom-up.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.category

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solneno.R
import com.solneno.databinding.ViewCategoryFilterDropListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.filter.DropListView
import com.solneno.ui.filter.DropViewInterface
import com.solneno.ui.activity.main.fragment.wishlistfragment.NewFilterCategoryAdapter
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.utils.BlankJUtils

/**
 * Listens to its own Reset and View Results buttons, to row clicks from all four adapters and to
 * ivStatus child clicks from levels two and three. With a null dropViewListener, selections change
 * only the local rows and nothing is reported as a filter value.
 */
class DropListViewCategoryType(mContext: Context, private val dropViewListener: DropViewInterface?) : DropListView(),
    View.OnClickListener, OnItemClickListener, OnItemChildClickListener {
    /**
     * Kept so notifyDataChange can compare its rowKey with the key it is given.
     */
    private var mFilterListBean: FilterRowListBean? = null
    /**
     * Level-one source and root of the tree that reset() clears recursively; its nodes are shared
     * with every column.
     */
    private var mTreeList: List<TreeValueBean>? = null
    private val binding: ViewCategoryFilterDropListBinding
    private var mLevelOneAdapter: NewFilterCategoryAdapter? = null
    /**
     * Levels two to four are created lazily and then reused through setList, so their click
     * listeners are registered only once.
     */
    private var mLevelTwoAdapter: CategoryChildAdapter? = null
    private var mLevelThreeAdapter: CategoryChildAdapter? = null
    private var mLevelFourAdapter: CategoryChildAdapter? = null
    /**
     * Marks the synthetic All row at index 0 of each child column; changeStatus never reports rows
     * of this type as filter values.
     */
    private val typeAll = 1
    init {
        // Inflated without a parent; getShowView hands the root to whoever shows the drop-down.
        binding = ViewCategoryFilterDropListBinding.inflate(LayoutInflater.from(mContext))
        binding.tvFilterSearch.setOnClickListener(this)
        binding.tvFilterReset.setOnClickListener(this)
    }

    /**
     * 设置一级数据
     */
    fun setFilterData(filterData: FilterRowListBean?) {
        mFilterListBean = filterData
        // treeCategoryValueV2 wins unless it is null or empty, in which case treeValue is used,
        // and that may also be null.
        mTreeList =
            if (filterData?.treeCategoryValueV2.isNullOrEmpty()) filterData?.treeValue else filterData?.treeCategoryValueV2
        if (mLevelOneAdapter != null) {
            mLevelOneAdapter?.setList(mTreeList)
        } else {
            // The adapter gets the same list instance, so level-one rows are the tree nodes
            // themselves.
            mLevelOneAdapter = NewFilterCategoryAdapter(mTreeList as MutableList<TreeValueBean>?)
            mLevelOneAdapter?.setOnItemClickListener(this)
            binding.rvLevelOne.adapter = mLevelOneAdapter
        }
        // Level two is built only on the first call after construction or after needChangeData, so
        // later calls keep its current rows and selection. Its All row status is not computed
        // here, unlike in the level-one click path.
        if (mLevelTwoAdapter == null) {
            val list: MutableList<TreeValueBean> = ArrayList()
            val bean = TreeValueBean()
            bean.itemType = typeAll
            bean.productCategoryName = TranslationManager.getInstance().getTranslationByKey("static.common.all", R.string.all)
            list.add(bean)
            // getOrNull(0) means a null or empty tree gives a column that holds only the All row.
            val firstChildrens = mTreeList?.getOrNull(0)?.childrens
            if (firstChildrens != null) {
                for (childrensBean in firstChildrens) {
                    list.add(childrensBean)
                }
            }
            mLevelTwoAdapter = CategoryChildAdapter(list)
            mLevelTwoAdapter?.addChildClickViewIds(R.id.ivStatus)
            mLevelTwoAdapter?.setOnItemClickListener(this)
            mLevelTwoAdapter?.setOnItemChildClickListener(this)
            binding.rvLevelTwo.adapter = mLevelTwoAdapter
        }
    }

    /**
     * The rows changed (another collection): the next setFilterData builds level two again from
     * the new first level-one entry.
     */
    fun needChangeData() {
        mLevelTwoAdapter = null
    }

    /**
     * 更改设置总体容器的高度
     */
    fun updateContentHeight(height: Int) {
        // Sets the height of the scroll container that wraps the columns, not of any single list.
        val layoutParams = binding.hsvCategory.layoutParams
        layoutParams.height = height
        binding.hsvCategory.layoutParams = layoutParams
    }

    /**
     * 有值通知该控件刷新数据
     */
    override fun notifyDataChange(filterKey: String?) {
        // A null or empty key always refreshes; a non-empty key refreshes only when it equals this
        // row's rowKey. The refresh clears only the All rows at index 0 and redraws; the other
        // rows keep their status.
        if (!TextUtils.isEmpty(filterKey)) {
            if (!TextUtils.equals(mFilterListBean?.rowKey, filterKey)) {
                return
            }
        }
        resetAdapterAll(mLevelTwoAdapter)
        resetAdapterAll(mLevelThreeAdapter)
        resetAdapterAll(mLevelFourAdapter)
    }

    override fun getShowView(): View {
        // The tag is set again on every call, before the root is returned.
        binding.root.tag = "Category"
        return binding.root
    }

    override fun setViewResultsText(viewResultsText: String?) {
        binding.tvFilterSearch.text = viewResultsText
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Reset clears both the listener's values and the local tree; View Results only
            // forwards to the listener. Both report the click by its label.
            R.id.tvFilterReset -> {
                reset()
                ReportPointManager.getInstance().reportResetOrViewResultsClick("Reset")
            }
            R.id.tvFilterSearch -> {
                dropViewListener?.viewResults()
                ReportPointManager.getInstance().reportResetOrViewResultsClick("View Results")
            }
            else -> {}
        }
    }

    /**
     * Picks the column by comparing adapter references. The final else takes every other adapter,
     * which in practice is level four.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter == mLevelOneAdapter) {
            // Tapping the level-one row that is already current does nothing, so the level-two
            // selection survives.
            if (mLevelOneAdapter?.getCurrentFlag() == position) {
                return
            }
            val treeValueBean = mLevelOneAdapter?.getItemOrNull(position)
            mLevelOneAdapter?.setCurrentFlag(position)
            ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName())
            val layoutParams = binding.rvLevelTwo.layoutParams as ViewGroup.MarginLayoutParams
            // Level two is 257dp wide while it is the only child column shown, and 187dp once a
            // deeper column opens.
            layoutParams.width = BlankJUtils.dp2px(257f)
            binding.rvLevelTwo.layoutParams = layoutParams
            val list: MutableList<TreeValueBean> = ArrayList()
            val bean = TreeValueBean()
            bean.itemType = typeAll
            bean.productCategoryName = TranslationManager.getInstance().getTranslationByKey("static.common.all", R.string.all)
            // The All row is 2 only if every child has status 2. getStatus gives 2 for an empty
            // child list and 0 for a null one.
            bean.status = getStatus(treeValueBean?.childrens)
            list.add(bean)
            if (treeValueBean?.childrens != null) {
                for (childrensBean in treeValueBean.childrens!!) {
                    list.add(childrensBean)
                }
            }
            mLevelTwoAdapter?.setList(list, -1)
            // Deeper columns are only hidden. Their adapters keep the old branch's rows until the
            // next level-two row with children is opened.
            binding.viewLevelThree.visibility = View.GONE
            binding.rvLevelThree.visibility = View.GONE
            binding.viewLevelFour.visibility = View.GONE
            binding.rvLevelFour.visibility = View.GONE
        } else if (adapter == mLevelTwoAdapter) {
            val treeValueBean = mLevelTwoAdapter?.getItemOrNull(position)

            // Index 0 is the All row, and it toggles the whole column. If it is 2, changeStatus
            // clears every row recursively and deletes the leaf filter values. Otherwise it
            // selects every row and adds them, and the All rows of all three child columns are set
            // to match.
            if (position == 0) {
                if (treeValueBean?.status == 2) {
                    changeStatus(mLevelTwoAdapter?.data, false)
                    resetAdapterAll(mLevelTwoAdapter)
                    resetAdapterAll(mLevelThreeAdapter)
                    resetAdapterAll(mLevelFourAdapter)
                } else {
                    changeStatus(mLevelTwoAdapter?.data, true)
                    chooseAdapterAll(mLevelTwoAdapter)
                    chooseAdapterAll(mLevelThreeAdapter)
                    chooseAdapterAll(mLevelFourAdapter)
                    // The path is reported only when a level-one row is current; getCategoryName
                    // is joined with the tapped name by a full-width semicolon.
                    if (mLevelOneAdapter?.getCurrentItem() != null) {
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                }
                // Only one updateData follows the NoUpdate add and delete calls made by
                // changeStatus.
                dropViewListener?.updateData()
            } else {
                // A row without children is a leaf and toggles directly between status 2 and 0.
                if (treeValueBean?.childrens.isNullOrEmpty()) {
                    if (treeValueBean?.status == 2) {
                        treeValueBean.status = 0
                        treeValueBean.isSelect = false
                        // The All row is recalculated from its siblings before the listener is
                        // told about the change.
                        getFirstStatus(mLevelTwoAdapter)
                        dropViewListener?.deleteFilterValueBeanNoUpdate(this, treeValueBean)
                    } else {
                        treeValueBean?.status = 2
                        treeValueBean?.isSelect = true
                        getFirstStatus(mLevelTwoAdapter)
                        dropViewListener?.addFilterValueBeanNoUpdate(this, treeValueBean)
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                    dropViewListener?.updateData()
                } else {
                    // A row with children opens the next column and does not change its own
                    // status. The new All row starts at 2 only if all children are already 2.
                    val list: MutableList<TreeValueBean> = ArrayList()
                    val bean = TreeValueBean()
                    bean.itemType = typeAll
                    bean.productCategoryName = TranslationManager.getInstance().getTranslationByKey("static.common.all", R.string.all)
                    bean.status = getStatus(treeValueBean?.childrens)
                    list.add(bean)
                    if (treeValueBean?.childrens != null) {
                        for (childrensBean in treeValueBean.childrens!!) {
                            list.add(childrensBean)
                        }
                    }
                    binding.viewLevelThree.visibility = View.VISIBLE
                    binding.rvLevelThree.visibility = View.VISIBLE
                    binding.viewLevelFour.visibility = View.GONE
                    binding.rvLevelFour.visibility = View.GONE
                    val layoutParams = binding.rvLevelTwo.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.width = BlankJUtils.dp2px(187f)
                    binding.rvLevelTwo.layoutParams = layoutParams
                    // Records which level-two row feeds level three; getSelectItem later uses it
                    // to push level-three status up to that row.
                    mLevelTwoAdapter?.setSelectPosition(position)
                    // This call does nothing while the adapter is null; on the first opening the
                    // adapter is created with the list below instead.
                    mLevelThreeAdapter?.setList(list)
                    if (mLevelThreeAdapter == null) {
                        mLevelThreeAdapter = CategoryChildAdapter(list)
                        mLevelThreeAdapter?.addChildClickViewIds(R.id.ivStatus)
                        mLevelThreeAdapter?.setOnItemClickListener(this)
                        mLevelThreeAdapter?.setOnItemChildClickListener(this)
                        binding.rvLevelThree.adapter = mLevelThreeAdapter
                    }
                    // Posted so the scroll to the right edge runs after the visibility and width
                    // changes above have been laid out.
                    binding.hsvCategory.post { binding.hsvCategory.fullScroll(View.FOCUS_RIGHT) }
                }
            }
        } else if (adapter == mLevelThreeAdapter) {
            val treeValueBean = mLevelThreeAdapter?.getItemOrNull(position)
            // firstBean is the level-three All row; its status feeds the parent level-two row in
            // the branches below.
            val firstBean = mLevelThreeAdapter?.getItemOrNull(0)
            if (position == 0) {
                if (treeValueBean?.status == 2) {
                    // chosenCount is cleared by hand because changeStatus touches only status and
                    // isSelect.
                    firstBean?.chosenCount = 0
                    changeStatus(mLevelThreeAdapter?.data, false)
                    mLevelThreeAdapter?.notifyDataSetChanged()
                    // The level-two row that opened this column mirrors the All state, and level
                    // two's own All row is then recalculated from it.
                    val selectItem = mLevelTwoAdapter?.getSelectItem()
                    selectItem?.isSelect = false
                    selectItem?.status = 0
                    getFirstStatus(mLevelTwoAdapter)
                    resetAdapterAll(mLevelFourAdapter)
                } else {
                    changeStatus(mLevelThreeAdapter?.data, true)
                    // getFirstStatus runs after changeStatus has set every row to 2, so the All
                    // row ends at 2 and isSelect true.
                    getFirstStatus(mLevelThreeAdapter)
                    val selectItem = mLevelTwoAdapter?.getSelectItem()
                    selectItem?.isSelect = true
                    selectItem?.status = 2
                    getFirstStatus(mLevelTwoAdapter)
                    chooseAdapterAll(mLevelFourAdapter)
                    if (mLevelTwoAdapter?.getSelectItem() != null) {
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelThreeAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                }
                dropViewListener?.updateData()
            } else {
                // A leaf is toggled, then the level-three All row is recalculated before its
                // status is copied to the parent. Example: 3 children with 1 chosen gives All 1,
                // so the parent gets 1 and level two's All row sees it as not chosen.
                if (treeValueBean?.childrens.isNullOrEmpty()) {
                    if (treeValueBean?.status == 2) {
                        treeValueBean?.status = 0
                        treeValueBean?.isSelect = false
                        getFirstStatus(mLevelThreeAdapter)
                        dropViewListener?.deleteFilterValueBeanNoUpdate(this, treeValueBean)
                        val selectItem = mLevelTwoAdapter?.getSelectItem()
                        selectItem?.isSelect = false
                        selectItem?.status = firstBean?.status ?: 0
                        getFirstStatus(mLevelTwoAdapter)
                    } else {
                        treeValueBean?.status = 2
                        treeValueBean?.isSelect = true
                        getFirstStatus(mLevelThreeAdapter)
                        dropViewListener?.addFilterValueBeanNoUpdate(this, treeValueBean)
                        val selectItem = mLevelTwoAdapter?.getSelectItem()
                        selectItem?.isSelect = false
                        selectItem?.status = firstBean?.status ?: 0
                        getFirstStatus(mLevelTwoAdapter)
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelThreeAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                    dropViewListener?.updateData()
                } else {
                    // Opens level four from a level-three row that has children, and narrows level
                    // two to 187dp in case it was still at 257dp.
                    val list: MutableList<TreeValueBean> = ArrayList()
                    val bean = TreeValueBean()
                    bean.itemType = typeAll
                    bean.productCategoryName = TranslationManager.getInstance().getTranslationByKey("static.common.all", R.string.all)
                    bean.status = getStatus(treeValueBean?.childrens)
                    list.add(bean)
                    if (treeValueBean?.childrens != null) {
                        for (childrensBean in treeValueBean.childrens!!) {
                            list.add(childrensBean)
                        }
                    }
                    binding.viewLevelFour.visibility = View.VISIBLE
                    binding.rvLevelFour.visibility = View.VISIBLE
                    val layoutParams = binding.rvLevelTwo.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.width = BlankJUtils.dp2px(187f)
                    binding.rvLevelTwo.layoutParams = layoutParams
                    mLevelThreeAdapter?.setSelectPosition(position)
                    mLevelFourAdapter?.setList(list)
                    // No child-click ids are registered here, so level-four rows reach only
                    // onItemClick.
                    if (mLevelFourAdapter == null) {
                        mLevelFourAdapter = CategoryChildAdapter(list)
                        mLevelFourAdapter?.setOnItemClickListener(this)
                        binding.rvLevelFour.adapter = mLevelFourAdapter
                    }
                    binding.hsvCategory.post { binding.hsvCategory.fullScroll(View.FOCUS_RIGHT) }
                }
            }
        } else {
            // Level-four rows are all treated as leaves: there is no childrens check and no deeper
            // column.
            val treeValueBean = mLevelFourAdapter?.getItemOrNull(position)
            val firstBean = mLevelFourAdapter?.getItemOrNull(0)
            // Status climbs two levels. The level-four All row is copied to the opened level-three
            // row, and level three's All row is recalculated. That status is copied to the opened
            // level-two row, and level two's All row is recalculated. Example: level four fully
            // chosen sets the level-three row to 2; if its one sibling is 0, level three's All row
            // becomes 1, and so does the level-two row.
            if (position == 0) {
                if (treeValueBean?.status == 2) {
                    changeStatus(mLevelFourAdapter?.data, false)
                    getFirstStatus(mLevelFourAdapter)
                    val selectItem = mLevelThreeAdapter?.getSelectItem()
                    selectItem?.status = firstBean?.status ?: 0
                    getFirstStatus(mLevelThreeAdapter)
                    val item = mLevelTwoAdapter?.getSelectItem()
                    item?.status = mLevelThreeAdapter?.getItemOrNull(0)?.status ?: 0
                    getFirstStatus(mLevelTwoAdapter)
                } else {
                    changeStatus(mLevelFourAdapter?.data, true)
                    getFirstStatus(mLevelFourAdapter)
                    val selectItem = mLevelThreeAdapter?.getSelectItem()
                    selectItem?.status = firstBean?.status ?: 0
                    getFirstStatus(mLevelThreeAdapter)
                    val item = mLevelTwoAdapter?.getSelectItem()
                    item?.status = mLevelThreeAdapter?.getItemOrNull(0)?.status ?: 0
                    getFirstStatus(mLevelTwoAdapter)
                }
                // The report is sent for both the select-all and the clear-all branch.
                ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelThreeAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelFourAdapter?.getItemOrNull(position)?.productCategoryName)
                dropViewListener?.updateData()
            } else {
                // A single leaf follows the same two-level upward update as the All row above;
                // each getFirstStatus must run before the next level reads index 0.
                if (treeValueBean?.status == 2) {
                    treeValueBean?.status = 0
                    treeValueBean?.isSelect = false
                    getFirstStatus(mLevelFourAdapter)
                    dropViewListener?.deleteFilterValueBeanNoUpdate(this, treeValueBean)
                    val selectItem = mLevelThreeAdapter?.getSelectItem()
                    selectItem?.status = firstBean?.status ?: 0
                    getFirstStatus(mLevelThreeAdapter)
                    val item = mLevelTwoAdapter?.getSelectItem()
                    item?.status = mLevelThreeAdapter?.getItemOrNull(0)?.status ?: 0
                    getFirstStatus(mLevelTwoAdapter)
                } else {
                    treeValueBean?.status = 2
                    treeValueBean?.isSelect = true
                    getFirstStatus(mLevelFourAdapter)
                    dropViewListener?.addFilterValueBeanNoUpdate(this, treeValueBean)

                    //更新第三层与第二层状态
                    val selectItem = mLevelThreeAdapter?.getSelectItem()
                    selectItem?.status = firstBean?.status ?: 0
                    getFirstStatus(mLevelThreeAdapter)
                    val item = mLevelTwoAdapter?.getSelectItem()
                    item?.status = mLevelThreeAdapter?.getItemOrNull(0)?.status ?: 0
                    getFirstStatus(mLevelTwoAdapter)
                    ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelThreeAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelFourAdapter?.getItemOrNull(position)?.productCategoryName)
                }
                dropViewListener?.updateData()
            }
        }
    }

    /**
     * Taps on a row's ivStatus view at level two or three. Unlike a row click, a row with children
     * is ticked or unticked with its whole subtree rather than opened. Level four registers no
     * child ids, so it never arrives here.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter == mLevelTwoAdapter) {
            val treeValueBean = mLevelTwoAdapter?.getItemOrNull(position)
            // The All row, whose chosenCount is kept by hand in the branch-row paths below.
            val firstBean = mLevelTwoAdapter?.getItemOrNull(0)
            if (position == 0) {
                if (treeValueBean?.status == 2) {
                    changeStatus(mLevelTwoAdapter?.data, false)
                    resetAdapterAll(mLevelTwoAdapter)
                    resetAdapterAll(mLevelThreeAdapter)
                    resetAdapterAll(mLevelFourAdapter)
                } else {
                    changeStatus(mLevelTwoAdapter?.data, true)
                    chooseAdapterAll(mLevelTwoAdapter)
                    chooseAdapterAll(mLevelThreeAdapter)
                    chooseAdapterAll(mLevelFourAdapter)
                    if (mLevelOneAdapter?.getCurrentItem() != null) {
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                }
                dropViewListener?.updateData()
            } else {
                if (treeValueBean?.childrens.isNullOrEmpty()) {
                    if (treeValueBean?.status == 2) {
                        treeValueBean.status = 0
                        treeValueBean.isSelect = false
                        getFirstStatus(mLevelTwoAdapter)
                        dropViewListener?.deleteFilterValueBeanNoUpdate(this, treeValueBean)
                    } else {
                        treeValueBean?.status = 2
                        treeValueBean?.isSelect = true
                        getFirstStatus(mLevelTwoAdapter)
                        mLevelTwoAdapter?.notifyDataSetChanged()
                        dropViewListener?.addFilterValueBeanNoUpdate(this, treeValueBean)
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                    dropViewListener?.updateData()
                } else {
                    //选择的有二级分类
                    if (treeValueBean?.status == 2) {
                        treeValueBean.status = 0
                        treeValueBean.isSelect = false
                        //其下全部不选择
                        changeStatus(treeValueBean.childrens, false)
                        // Clamped with coerceAtLeast(0) so the count never drops below zero.
                        if (firstBean != null) firstBean.chosenCount = ((firstBean.chosenCount).getValue() - 1).coerceAtLeast(0)
                        getFirstStatus(mLevelTwoAdapter)

                        //当前展开的正是该项时，同步重置三、四级
                        if (mLevelTwoAdapter?.getSelectPosition() == position) {
                            resetAdapterAll(mLevelThreeAdapter)
                            resetAdapterAll(mLevelFourAdapter)
                        }
                    } else {
                        //选中
                        treeValueBean?.status = 2
                        treeValueBean?.isSelect = true
                        changeStatus(treeValueBean?.childrens, true)
                        // Raised by one for each branch row ticked, with no upper bound.
                        if (firstBean != null) firstBean.chosenCount = (firstBean.chosenCount).getValue() + 1
                        getFirstStatus(mLevelTwoAdapter)
                        // Fills the All rows of the open deeper columns only when they show this
                        // row's subtree.
                        if (mLevelTwoAdapter?.getSelectPosition() == position) {
                            chooseAdapterAll(mLevelThreeAdapter)
                            chooseAdapterAll(mLevelFourAdapter)
                        }
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                }
            }
            dropViewListener?.updateData()
        } else if (adapter == mLevelThreeAdapter) {
            val treeValueBean = mLevelThreeAdapter?.getItemOrNull(position)
            val firstBean = mLevelThreeAdapter?.getItemOrNull(0)
            if (position == 0) {
                // Clearing the level-three All row also clears the opened level-two row and level
                // four's All row.
                if (treeValueBean?.status == 2) {
                    firstBean?.chosenCount = 0
                    changeStatus(mLevelThreeAdapter?.data, false)
                    mLevelThreeAdapter?.notifyDataSetChanged()
                    val treeValueBean2 = mLevelTwoAdapter?.getSelectItem()
                    treeValueBean2?.isSelect = false
                    treeValueBean2?.status = 0
                    getFirstStatus(mLevelTwoAdapter)
                    resetAdapterAll(mLevelFourAdapter)
                } else {
                    // Counts every row except All. Example: 5 rows give 4.
                    firstBean?.chosenCount = (mLevelThreeAdapter?.data?.size).getValue() - 1
                    changeStatus(mLevelThreeAdapter?.data, true)
                    mLevelThreeAdapter?.notifyDataSetChanged()
                    val treeValueBean2 = mLevelTwoAdapter?.getSelectItem()
                    treeValueBean2?.isSelect = true
                    treeValueBean2?.status = 2
                    getFirstStatus(mLevelTwoAdapter)
                    chooseAdapterAll(mLevelFourAdapter)
                    if (mLevelTwoAdapter?.getSelectItem() != null) {
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelThreeAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                }
                dropViewListener?.updateData()
            } else {
                // Same leaf toggle as in onItemClick, including copying the recalculated All
                // status to the level-two parent.
                if (treeValueBean?.childrens.isNullOrEmpty()) {
                    if (treeValueBean?.status == 2) {
                        treeValueBean?.status = 0
                        treeValueBean?.isSelect = false
                        getFirstStatus(mLevelThreeAdapter)
                        dropViewListener?.deleteFilterValueBeanNoUpdate(this, treeValueBean)
                        val treeValueBean2 = mLevelTwoAdapter?.getSelectItem()
                        treeValueBean2?.isSelect = false
                        treeValueBean2?.status = firstBean?.status ?: 0
                        getFirstStatus(mLevelTwoAdapter)
                    } else {
                        treeValueBean?.status = 2
                        treeValueBean?.isSelect = true
                        getFirstStatus(mLevelThreeAdapter)
                        dropViewListener?.addFilterValueBeanNoUpdate(this, treeValueBean)
                        val treeValueBean2 = mLevelTwoAdapter?.getSelectItem()
                        treeValueBean2?.isSelect = false
                        treeValueBean2?.status = firstBean?.status ?: 0
                        getFirstStatus(mLevelTwoAdapter)
                        ReportPointManager.getInstance().reportFilterCategoryClick(
                            mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelThreeAdapter?.getItemOrNull(position)?.productCategoryName
                        )
                    }
                    dropViewListener?.updateData()
                } else {
                    // A level-three branch row toggles its level-four subtree, and the parent
                    // level-two row then takes the level-three All status.
                    if (treeValueBean?.status == 2) {
                        treeValueBean?.status = 0
                        treeValueBean?.isSelect = false
                        //其下全部不选择
                        changeStatus(treeValueBean?.childrens, false)
                        getFirstStatus(mLevelThreeAdapter)
                        // Level four is touched only if it currently shows this row's children.
                        if (mLevelThreeAdapter?.getSelectPosition() == position) {
                            resetAdapterAll(mLevelFourAdapter)
                        }
                        val treeValueBean2 = mLevelTwoAdapter?.getSelectItem()
                        treeValueBean2?.isSelect = false
                        treeValueBean2?.status = firstBean?.status ?: 0
                        getFirstStatus(mLevelTwoAdapter)
                    } else {
                        //选中状态
                        treeValueBean?.status = 2
                        treeValueBean?.isSelect = true
                        changeStatus(treeValueBean?.childrens, true)
                        getFirstStatus(mLevelThreeAdapter)
                        if (mLevelThreeAdapter?.getSelectPosition() == position) {
                            chooseAdapterAll(mLevelFourAdapter)
                        }
                        val treeValueBean2 = mLevelTwoAdapter?.getSelectItem()
                        treeValueBean2?.isSelect = false
                        treeValueBean2?.status = firstBean?.status ?: 0
                        getFirstStatus(mLevelTwoAdapter)
                        ReportPointManager.getInstance().reportFilterCategoryClick(mLevelOneAdapter?.getCategoryName() + "；" + mLevelTwoAdapter?.getItemOrNull(position)?.productCategoryName + "；" + mLevelThreeAdapter?.getItemOrNull(position)?.productCategoryName)
                    }
                    dropViewListener?.updateData()
                }
            }
        }
    }

    /**
     * 改变选中值
     */
    private fun changeStatus(beans: List<TreeValueBean>?, isAll: Boolean) {
        // Recursively sets status and isSelect on every row, All rows included. Only non-All
        // leaves whose status actually flips are reported. Example: with isAll true on [All, A
        // leaf 0, B leaf 2, C with child c1 0], A and c1 are added, B is skipped and all five end
        // at 2. It neither notifies adapters nor updates chosenCount.
        if (beans.isNullOrEmpty()) return
        for (bean in beans) {
            val hasChildren = !bean.childrens.isNullOrEmpty()
            if (isAll) {
                //不是全部,该bean不包含子项
                if (bean.itemType != typeAll && !hasChildren && bean.status != 2) {
                    dropViewListener?.addFilterValueBeanNoUpdate(this, bean)
                }
                bean.status = 2
                bean.isSelect = true
            } else {
                if (bean.itemType != typeAll && !hasChildren && bean.status != 0) {
                    dropViewListener?.deleteFilterValueBeanNoUpdate(this, bean)
                }
                bean.status = 0
                bean.isSelect = false
            }
            if (hasChildren) {
                changeStatus(bean.childrens, isAll)
            }
        }
    }

    /**
     * 获取当前所有状态（自身状态）
     */
    private fun getStatus(beans: List<TreeValueBean>?): Int {
        // Counts rows with status 2 and never returns 1. Example: 2 of 3 gives 0 and 3 of 3 gives
        // 2; an empty list gives 2 and null gives 0.
        var count = 0
        if (beans != null) {
            for (bean in beans) {
                if (bean.status == 2) {
                    count++
                }
            }
        }
        return if (beans != null && count == beans.size) {
            2
        } else 0
    }

    private fun reset() {
        // The listener's filter values are cleared first. resetAllData only changes statuses and
        // reports nothing, so the order of these two steps does not affect the listener.
        dropViewListener?.resetAllFilterValueBean(this)
        dropViewListener?.resetPrice()
        // Clears the whole tree, including nodes not currently shown in any column.
        resetAllData(mTreeList)
        resetAdapterAll(mLevelTwoAdapter)
        resetAdapterAll(mLevelThreeAdapter)
        resetAdapterAll(mLevelFourAdapter)
    }

    /**
     * Touches only the All row at index 0 and redraws; the other rows must already have been
     * cleared by changeStatus or resetAllData.
     */
    private fun resetAdapterAll(adapter: CategoryChildAdapter?) {
        if (adapter != null) {
            val firstBean = adapter.getItemOrNull(0)
            firstBean?.chosenCount = 0
            firstBean?.status = 0
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Recurses through childrens with no listener calls and no redraw; reset() redraws afterwards
     * through resetAdapterAll.
     */
    private fun resetAllData(list: List<TreeValueBean>?) {
        if (list.isNullOrEmpty()) return
        for (bean in list) {
            bean.status = 0
            bean.isSelect = false
            resetAllData(bean.childrens)
        }
    }

    /**
     * 选中该层所有
     */
    private fun chooseAdapterAll(adapter: CategoryChildAdapter?) {
        // Example: All plus 3 rows gives chosenCount 3. Only index 0 is changed, and its isSelect
        // is left as it was, unlike in getFirstStatus.
        if (adapter != null) {
            val firstBean = adapter.getItemOrNull(0)
            firstBean?.chosenCount = adapter.data.size - 1
            firstBean?.status = 2
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 根据该层其余Item的选中情况更新第一个（全部）Item的状态：0 未选，1 部分选中，2 全选
     */
    private fun getFirstStatus(adapter: CategoryChildAdapter?) {
        // Index 0 is skipped when counting. Example: [All, 2, 0, 2] gives 2 chosen out of 3, so
        // the flag is 1; [All, 2, 2] gives 2. A null adapter ends at 0 and changes nothing.
        // chosenCount is not updated here.
        var flag = 2
        var chooseCount = 0
        if (adapter?.data != null) {
            for ((index, bean) in adapter.data.withIndex()) {
                if (index > 0) {
                    if (bean.status == 2) {
                        chooseCount++
                    }
                }
            }
        }
        if (chooseCount == 0) {
            flag = 0
        } else if (chooseCount != (adapter?.data?.size).getValue() - 1) {
            flag = 1
        }
        val firstBean = adapter?.getItemOrNull(0)
        firstBean?.isSelect = flag != 0
        firstBean?.status = flag
        adapter?.notifyDataSetChanged()
    }
}
