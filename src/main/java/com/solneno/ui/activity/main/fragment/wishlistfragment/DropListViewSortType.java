/*
 * A drop-down panel that lists sort options in a vertical RecyclerView and keeps at most one
 * differently named option selected. setFilterData supplies the rows. A tap clears other selected
 * rows through the listener's NoUpdate delete, toggles the tapped row, and reports the add or
 * delete to the listener. It then redraws the list and asks the listener to show results. The
 * selection flag lives on the RowValueBean objects themselves, so the adapter, this panel and
 * whoever owns the beans all see the same state.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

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

public class DropListViewSortType extends DropListView {

    private Context context;
    private int filterType;
    private int position;
    /**
     * Set only by setFilterData; the click handler walks this list, so taps rely on rows having
     * been supplied first.
     */
    private List<RowValueBean> dataList;
    private View view;
    private HashMap<String, String> filterIdMap;
    private int indexOf = -1;
    private BaseQuickAdapter baseQuickAdapter;
    private String rowKey;
    private DropViewInterface dropViewListener;

    private TextView tvFilterReset;
    private RecyclerView recyclerView;

    public DropListViewSortType(Context context, DropViewInterface dropViewInterface, int filterType, int Position) {
        this.filterType = filterType;
        this.position = Position;
        this.dropViewListener = dropViewInterface;
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.comment_search, null);
        recyclerView = (RecyclerView) this.view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // Rows arrive later through setList in setFilterData; each bound row shows a check icon,
        // font style and either text or a color swatch.
        baseQuickAdapter = new BaseQuickAdapter<RowValueBean, BaseViewHolder>(R.layout.item_filter_sort, dataList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RowValueBean rowValueBean) {
                if (rowValueBean == null) {
                    return;
                }
                FontsTextView fontsTextView = baseViewHolder.getView(R.id.tvItem);
                if (rowValueBean.isSelect) {
                    // Unselected rows use setGone rather than hiding the check icon, so it takes
                    // no space in the row.
                    baseViewHolder.setVisible(R.id.ivSelect, true);
                } else {
                    baseViewHolder.setGone(R.id.ivSelect, true);
                }



                fontsTextView.setTextFont(rowValueBean.isSelect ? 1 : 2);
                fontsTextView.setText(rowValueBean.filterName);
                // The name is trimmed in place after it is displayed, so the displayed text keeps
                // any surrounding spaces, but the "#" test below and the name comparison in the
                // click handler use the trimmed value.
                rowValueBean.filterName = rowValueBean.filterName.trim();
                // Names starting with "#" are colors: show a swatch instead of text
                if (!TextUtils.isEmpty(rowValueBean.filterName) && rowValueBean.filterName.startsWith("#")) {
                    int colorInt = ColorUtil.color2Int(rowValueBean.filterName);
                    baseViewHolder.setGone(R.id.ivColor, false);
                    baseViewHolder.setBackgroundColor(R.id.ivColor, colorInt);

                    fontsTextView.setText("");
                } else {
                    baseViewHolder.setGone(R.id.ivColor, true);
                }


            }
        };
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The item is read from the outer adapter field, which holds the same rows as the
                // adapter passed in.
                RowValueBean rowValueBean = (RowValueBean) DropListViewSortType.this.baseQuickAdapter.getItem(i);
                if (rowValueBean == null) {
                    return;
                }
                // Only one sort option may be selected at a time
                for (RowValueBean rowValueBean1 : dataList) {
                    // Rows are matched by filterName, so the tapped row is skipped here and
                    // toggled below; a different row with an equal name is not cleared.
                    if (!rowValueBean.filterName.equals(rowValueBean1.filterName)) {
                        if (rowValueBean1.isSelect) {
                            rowValueBean1.isSelect = false;
                            // Cleared rows go through the NoUpdate delete, while the tapped row's
                            // change below uses the plain add or delete.
                            dropViewInterface.deleteFilterValueBeanNoUpdate(DropListViewSortType.this, rowValueBean1);
                        }
                    }
                }
                // Toggling means a second tap on the selected option deselects it, leaving nothing
                // selected.
                rowValueBean.isSelect = !rowValueBean.isSelect;
                if (rowValueBean.isSelect) {
                    dropViewListener.addFilterValueBean(DropListViewSortType.this, rowValueBean);

                    //上报
                    ReportPointManager.getInstance().reportFilterSortClick(rowValueBean.filterName);

                } else {
                    dropViewListener.deleteFilterValueBean(DropListViewSortType.this, rowValueBean);
                }

                // A full redraw is used because the tapped row and any cleared row both change
                // their check icon and font.
                DropListViewSortType.this.baseQuickAdapter.notifyDataSetChanged();
                if (dropViewInterface !=null) {
                    dropViewInterface.viewResults();
                }

            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
    }


    /**
     * Empty override: this panel keeps no count text to update.
     */
    @Override
    public void notifyDataChange(String size) {

    }

    @Override
    public View getShowView() {
        return view;
    }


    @Override
    public void setViewResultsText(String size) {

    }


    public void setFilterData(FilterRowListBean rowListBean) {
        this.rowKey = rowListBean.rowKey;
        // When AppUtils.notEmpty rejects rowValue, the previous rows stay shown, though rowKey is
        // still replaced.
        if (AppUtils.notEmpty(rowListBean.rowValue)) {
            // The beans are the caller's own objects, so isSelect changes made on tap are visible
            // to the owner of rowListBean.
            this.dataList = rowListBean.rowValue;
            baseQuickAdapter.setList(dataList);
        }
    }



}
