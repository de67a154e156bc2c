/*
 * A filter drop-down panel for sizes, shown as a vertical list of size groups. Each group row has
 * an "all" toggle and a wrapping row of size chips. The selection lives in each RowValueBean's
 * isSelect flag. Chip taps and the "all" toggle flip that flag and report each added or removed
 * value to the DropViewInterface listener, which also handles reset and view results. Groups
 * arrive through setFilterData. notifyDataChange redraws the rows unless the change is for a
 * different row key.
 */
package com.solneno.ui.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cider.lib.utils.RTLUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.bean.TreeValueBeanV2;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;

public class NewDropListViewSizeType extends DropListView {
    /**
     * Used to inflate one chip view per size when a group row binds.
     */
    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private BaseQuickAdapter quickAdapter;
    private DropViewInterface dropViewListener;
    private List<TreeValueBeanV2> dataList;
    private TextView tvFilterReset, tvFilterSearch;
    private HashMap<String, String> filterIdMap;
    private int indexOf = -1;
    /**
     * Key of the filter row from setFilterData; notifyDataChange compares incoming keys against
     * it.
     */
    private String rowKey;
    private int filterType;
    private int position;

    public NewDropListViewSizeType(Context mContext, DropViewInterface mDropViewListener, int filterType, int position, boolean isSize) {
        this.filterType = filterType;
        this.position = position;
        this.dropViewListener = mDropViewListener;
        this.context = mContext;
        // isSize picks the short layout variant; both must contain rv, tvFilterReset and
        // tvFilterSearch.
        if (isSize) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_size_filter_drop_list_short, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_size_filter_drop_list, null);
        }
        recyclerView = view.findViewById(R.id.rv);
        tvFilterReset = view.findViewById(R.id.tvFilterReset);
        tvFilterSearch = view.findViewById(R.id.tvFilterSearch);
        // Reset clears this view's filter values and the price through the listener, then rebinds
        // every row so chips redraw from whatever flags the reset left; the click is reported even
        // with no listener.
        tvFilterReset.setOnClickListener(v -> {
            if (dropViewListener != null) {
                dropViewListener.resetAllFilterValueBean(NewDropListViewSizeType.this);
                dropViewListener.resetPrice();
                if (quickAdapter != null) {
                    quickAdapter.notifyDataSetChanged();
                }
            }
            ReportPointManager.getInstance().reportResetOrViewResultsClick("Reset");
        });

        tvFilterSearch.setOnClickListener(v -> {
            if (dropViewListener != null) {
                dropViewListener.viewResults();
            }
            ReportPointManager.getInstance().reportResetOrViewResultsClick("View Results");
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        (quickAdapter = new BaseQuickAdapter<TreeValueBeanV2, BaseViewHolder>(R.layout.item_filter_size_group, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, TreeValueBeanV2 item) {
                // A null item is not bound. A group with null or empty children still binds, so a
                // recycled row shows no chips and the "none" icon.
                if (item == null) return;
                ImageView iv_all = helper.getView(R.id.iv_all);
                FlexboxLayout sizeFlexboxLayout = helper.getView(R.id.fblSize);
                // The icon shows "all" only when the group has children and every one is selected.
                boolean isAll = isAllSelected(item.childrens);
                iv_all.setImageResource(isAll ? R.mipmap.icon_category_all : R.mipmap.icon_category_none);
                // Translated label looked up by key, with R.string.all as the fallback resource.
                helper.setText(R.id.tv_all, TranslationManager.getInstance().getTranslationByKey("static.common.all",R.string.all));
                helper.setText(R.id.tvSizeTitle, item.i18nFilterName);
                // Chips are rebuilt on every bind, so each refresh redraws them from the current
                // isSelect flags.
                initSizeGroupByFlexboxLayout(sizeFlexboxLayout, item.childrens);
            }
        }).addChildClickViewIds(R.id.ll_all);
        quickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Toggles the whole group: if every size is selected all are cleared,
                        // otherwise only unselected ones are set, so no value is added twice. For
                        // 3 sizes with 1 selected, 2 are added. Per-value calls use the NoUpdate
                        // variants and updateData runs once after the loop.
                        if (R.id.ll_all == view.getId()) {
                            // The icon inside the tapped ll_all is set at once; the rebind at the
                            // end sets it again from the flags.
                            ImageView iv_all = view.findViewById(R.id.iv_all);
                            // position here is the adapter position from the callback, not the
                            // field of the same name.
                            TreeValueBeanV2 item = (TreeValueBeanV2) quickAdapter.getItem(position);
                            if (item == null) {
                                return;
                            }
                            if (isAllSelected(item.childrens)) {
                                iv_all.setImageResource(R.mipmap.icon_category_none);
                                for (RowValueBean bean : item.childrens) {
                                    if (bean.isSelect) {
                                        bean.isSelect = false;
                                        dropViewListener.deleteFilterValueBeanNoUpdate(NewDropListViewSizeType.this, bean);
                                    }
                                }
                            } else {
                                iv_all.setImageResource(R.mipmap.icon_category_all);
                                for (RowValueBean bean : item.childrens) {
                                    if (!bean.isSelect) {
                                        bean.isSelect = true;
                                        dropViewListener.addFilterValueBeanNoUpdate(NewDropListViewSizeType.this, bean);
                                    }
                                }
                                ReportPointManager.getInstance().reportFilterSizeClick(item.i18nFilterName, "all");
                            }
                            dropViewListener.updateData();
                            // Rebinds all rows so the chips match the flags just changed.
                            quickAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * A null or empty list still replaces dataList and rowKey but leaves the adapter showing its
     * previous groups.
     */
    public void setFilterData(FilterRowListBean bean) {
        this.rowKey = bean.rowKey;
        this.dataList = bean.treeValueV2;
        if (AppUtils.notEmpty(dataList)) {
            quickAdapter.setList(dataList);
        }
    }

    private boolean isAllSelected(List<RowValueBean> list) {
        // Empty or null counts as not all selected, so such a group shows the "none" icon.
        if (list == null || list.size() == 0) return false;
        for (RowValueBean bean : list) {
            if (!bean.isSelect) {
                return false;
            }
        }
        return true;
    }

    private void initSizeGroupByFlexboxLayout(FlexboxLayout flexboxLayout, List<RowValueBean> list) {
        // Rows are recycled, so old chips are removed first; otherwise chips from an earlier group
        // would pile up.
        flexboxLayout.removeAllViews();
        if (AppUtils.notEmpty(list)) {
            for (final RowValueBean data : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_filter_size, flexboxLayout, false);
                final FontsTextView tvSize = view.findViewById(R.id.tvFilterSize);
                // The cast needs tvFilterSize to sit inside a LinearLayout in item_filter_size.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvSize.getLayoutParams();
                // 10dp goes on the trailing side and bottom: the left margin under RTL, the right
                // margin otherwise.
                if(RTLUtil.isRTL()){
                    params.setMargins(AppUtils.dip2px(10.0F), 0, 0, AppUtils.dip2px(10.0F));
                }else{
                    params.setMargins(0, 0, AppUtils.dip2px(10.0F), AppUtils.dip2px(10.0F));
                }
                tvSize.setBackgroundResource(data.isSelect ? R.drawable.bg_rect_shape_border_1dp_black
                        : R.drawable.bg_rect_shape_border_1dp_gray);
                if (data.isSelect) {
                    tvSize.setTextTypeBold();
                } else {
                    tvSize.setTextTypeRegular();
                }
                tvSize.setText(data.filterName);
                // A chip tap flips its flag and restyles only this chip in place, then calls the
                // updating add or delete on the listener; only a selection is reported.
                tvSize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        data.isSelect = !data.isSelect;
                        tvSize.setBackgroundResource(data.isSelect ? R.drawable.bg_rect_shape_border_1dp_black
                                : R.drawable.bg_rect_shape_border_1dp_gray);
                        if (data.isSelect) {
                            tvSize.setTextTypeBold();
                            dropViewListener.addFilterValueBean(NewDropListViewSizeType.this, data);
                            ReportPointManager.getInstance().reportFilterSizeClick(data.filterName, "item");
                        } else {
                            tvSize.setTextTypeRegular();
                            dropViewListener.deleteFilterValueBean(NewDropListViewSizeType.this, data);
                        }
                    }
                });
                flexboxLayout.addView(view);
            }
        }
    }

    @Override
    public void notifyDataChange(final String notifyData) {
        // The change is ignored only when both keys are non-empty and differ; for example rowKey
        // "size" with notifyData "color" returns, while an empty notifyData always refreshes.
        if (!TextUtils.isEmpty(rowKey) && !TextUtils.isEmpty(notifyData)) {
            if (!rowKey.equals(notifyData)) {
                return;
            }
        }

        if (quickAdapter != null) {
            quickAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public View getShowView() {
        // The root inflated in the constructor, including the list and both buttons.
        return view;
    }

    @Override
    public void setViewResultsText(String viewResultsText) {
        // Sets the label of the view-results button.
        tvFilterSearch.setText(viewResultsText);
    }
}
