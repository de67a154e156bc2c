/*
 * Shows sort options as a single-choice vertical list for a drop-down filter. The constructor
 * inflates the layout and attaches an adapter whose click handler deselects other chosen options,
 * toggles the tapped one, reports each change to the DropViewInterface listener and then calls
 * viewResults. The list shows nothing until setFilterData supplies a non-empty row, and
 * result-count and list-type notifications are ignored.
 */
package com.solneno.ui.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cider.lib.utils.ColorUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solneno.R;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.RowValueBean;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;

import java.util.HashMap;
import java.util.List;

/**
 * 排序的筛选
 */
public class DropListViewSortType extends DropListView {
    private Context context;//上下文
    private View view;
    private RecyclerView recyclerView;
    private TextView tvFilterReset;
    private String rowKey;
    private int indexOf = -1;
    private HashMap<String, String> filterIdMap;//当前列表中已选择的值
    private BaseQuickAdapter baseQuickAdapter;
    private List<RowValueBean> dataList;//筛选列表数据
    /**
     * Receives every selection change. Options cleared as a side effect of a click go through the
     * NoUpdate call, so that only the final add or delete is the refreshing call.
     */
    private DropViewInterface dropViewListener;
    private int position;
    private int filterType;//筛选的类型

    public DropListViewSortType(Context context, DropViewInterface dropViewListener, int filterType,
                                int position) {
        this.filterType = filterType;
        this.position = position;
        this.dropViewListener = dropViewListener;
        this.context = context;
        // Inflated without a parent; callers place it through getShowView.
        view = LayoutInflater.from(this.context).inflate(R.layout.comment_search, null);
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Lets the list scroll together with an enclosing scroll container rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        baseQuickAdapter = new BaseQuickAdapter<RowValueBean, BaseViewHolder>(R.layout.item_filter_sort,
                dataList) {
            @Override
            protected void convert(BaseViewHolder helper, RowValueBean item) {
                if (item == null) {
                    return;
                }
                FontsTextView tvItem = helper.getView(R.id.tvItem);
                // Unselected rows use gone rather than invisible, so the check icon takes no
                // space.
                if (item.isSelect) {
                    helper.setVisible(R.id.ivSelect, true);
                } else {
                    helper.setGone(R.id.ivSelect, true);
                }

                tvItem.setTextFont(item.isSelect ? 1 : 2);
                // 设置title的名称
                tvItem.setText(item.filterName);
                // Trimming writes back into the bean after the text is set, so the click handler's
                // name comparisons and the '#' test both see the trimmed name; for example "
                // #FF0000" still becomes a colour swatch.
                item.filterName = item.filterName.trim();
                // Names starting with '#' are treated as colour values: the swatch is shown in
                // that colour and the label text is blanked.
                if (!TextUtils.isEmpty(item.filterName) && item.filterName.startsWith("#")) {
                    int color = ColorUtil.color2Int(item.filterName);
                    helper.setGone(R.id.ivColor, false);
                    helper.setBackgroundColor(R.id.ivColor, color);
                    tvItem.setText("");
                } else {
                    helper.setGone(R.id.ivColor, true);
                }
            }
        };
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                RowValueBean filterBean = (RowValueBean) baseQuickAdapter.getItem(i);
                if (filterBean == null) {
                    return;
                }
                // Clears every other selected option, matched by filterName, through the NoUpdate
                // call. An option with the same name as the tapped one is left as it is.
                for (RowValueBean valueBean : dataList) {
                    if (!filterBean.filterName.equals(valueBean.filterName) && valueBean.isSelect) {
                        valueBean.isSelect = false;
                        dropViewListener.deleteFilterValueBeanNoUpdate(DropListViewSortType.this,
                                valueBean);
                    }
                }
                // Tapping the option that is already selected toggles it off, which leaves no sort
                // chosen.
                filterBean.isSelect = !filterBean.isSelect;
                if (filterBean.isSelect) {
                    dropViewListener.addFilterValueBean(DropListViewSortType.this, filterBean);
                    ReportPointManager.getInstance().reportFilterSortClick(filterBean.filterName);
                } else {
                    dropViewListener.deleteFilterValueBean(DropListViewSortType.this, filterBean);
                }
                // Redraws all rows because the loop may have changed several isSelect flags.
                baseQuickAdapter.notifyDataSetChanged();
                if (dropViewListener != null) {
                    dropViewListener.viewResults();
                }
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
    }

    /**
     * dataList becomes row.rowValue itself, so the isSelect changes made by clicks land on the
     * caller's beans.
     */
    public void setFilterData(FilterRowListBean row) {
        rowKey = row.rowKey;
        // A null or empty row leaves the adapter and dataList with their previous items.
        if (AppUtils.notEmpty(row.rowValue)) {
            this.dataList = row.rowValue;//数据赋值
            baseQuickAdapter.setList(dataList);
        }
    }

    @Override
    public View getShowView() {
        return view;
    }

    /**
     * Empty: this view's content changes only through setFilterData and clicks.
     */
    @Override
    public void notifyDataChange(String listType) {

    }

    @Override
    public void setViewResultsText(String num) {

    }
}
