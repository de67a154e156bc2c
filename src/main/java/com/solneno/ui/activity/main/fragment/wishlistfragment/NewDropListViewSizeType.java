/*
 * Builds a drop-down filter panel for sizes. Each group row in a vertical RecyclerView shows an
 * "All" toggle and a flexbox of size tags. Taps flip the isSelect flag on the RowValueBean objects
 * passed in through setFilterData and report each change to the DropViewInterface listener. The
 * panel shows nothing until setFilterData supplies a non-empty group list. notifyDataChange later
 * redraws the rows from those flags, and only when the incoming rowKey matches this panel's key.
 * The Reset and View Results buttons hand off to the listener and log the click through
 * ReportPointManager.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * A DropListView whose view is inflated once in the constructor and returned by getShowView.
 * Selection state lives in the beans themselves, so any redraw rebuilds the tags from their
 * isSelect flags.
 */
public class NewDropListViewSizeType extends DropListView {

    private Context context;
    private View view;
    private int position;
    private int filterType;
    private RecyclerView recyclerView;
    private TextView tvFilterReset;
    private TextView tvFilterSearch;
    private BaseQuickAdapter quickAdapter;
    /**
     * Key of the filter row this panel shows, taken from setFilterData. notifyDataChange compares
     * against it to ignore refreshes meant for other rows.
     */
    private String rowKey;
    /**
     * The adapter is built from this field while it is still unset, so groups only reach the list
     * later through setList in setFilterData.
     */
    private List<TreeValueBeanV2> dataList;
    private HashMap<String, String> filterIdMap;
    private int indexOf = -1;
    private DropViewInterface dropViewListener;

    /**
     * isShortStyle only chooses the layout. Both layouts must contain rv, tvFilterReset and
     * tvFilterSearch, or the findViewById results below are null.
     */
    public NewDropListViewSizeType(Context context, DropViewInterface dropViewInterface, int filterType, int position, boolean isShortStyle) {
        this.filterType = filterType;
        this.position = position;
        this.dropViewListener = dropViewInterface;
        this.context = context;
        if (isShortStyle) {
            view = LayoutInflater.from(context).inflate(R.layout.view_size_filter_drop_list_short, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.view_size_filter_drop_list, null);
        }
        recyclerView = view.findViewById(R.id.rv);
        tvFilterReset = view.findViewById(R.id.tvFilterReset);
        tvFilterSearch = view.findViewById(R.id.tvFilterSearch);
        tvFilterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dropViewListener != null) {
                    // Clears all values first and then the price, then redraws the list so every
                    // tag is rebuilt from the reset isSelect flags. The Reset click is logged even
                    // when no listener is set.
                    dropViewListener.resetAllFilterValueBean(NewDropListViewSizeType.this);
                    dropViewListener.resetPrice();
                    if(quickAdapter != null){
                        quickAdapter.notifyDataSetChanged();
                    }
                }
                ReportPointManager.getInstance().reportResetOrViewResultsClick("Reset");
            }
        });
        tvFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dropViewListener != null) {
                    dropViewListener.viewResults();
                }
                ReportPointManager.getInstance().reportResetOrViewResultsClick("View Results");
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps the RecyclerView from joining nested scrolling with an enclosing scroll parent.
        recyclerView.setNestedScrollingEnabled(false);
        quickAdapter = new BaseQuickAdapter<TreeValueBeanV2, BaseViewHolder>(R.layout.item_filter_size_group, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, TreeValueBeanV2 item) {
                // A null item skips binding. A group with null or empty children still binds so
                // a recycled row shows no tags and the "none" icon.
                if(item == null) return;
                ImageView iv_all = helper.getView(R.id.iv_all);
                FlexboxLayout FlexboxLayout = helper.getView(R.id.fblSize);
                // Shows the "all" icon only when every child is selected. For example, sizes S, M
                // and L with only S and M selected show the "none" icon.
                iv_all.setImageResource(isAllSelected(item.childrens) ? R.mipmap.icon_category_all : R.mipmap.icon_category_none);
                helper.setText(R.id.tv_all, TranslationManager.getInstance().getTranslationByKey("static.common.all", R.string.all));
                helper.setText(R.id.tvSizeTitle, item.i18nFilterName);
                // The flexbox is rebuilt on every bind, so tag styles always match the current
                // flags.
                initSizeGroupByFlexboxLayout(FlexboxLayout, item.childrens);
            }
        };
        // Registers ll_all so that its clicks reach the child-click listener below.
        quickAdapter.addChildClickViewIds(R.id.ll_all);
        quickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (R.id.ll_all == view.getId()){
                    // view is the clicked ll_all, so iv_all must sit inside it in
                    // item_filter_size_group.
                    ImageView iv_all = view.findViewById(R.id.iv_all);
                    TreeValueBeanV2 item = (TreeValueBeanV2) quickAdapter.getItem(position);
                    if(item == null) return;
                    // When all are selected, every child is cleared. Otherwise only the unselected
                    // children are added, so none is added twice. For example, with S selected and
                    // M and L not, only M and L are added. The NoUpdate variants are used inside
                    // the loop, and a single updateData follows the loop.
                    if (isAllSelected(item.childrens)) {
                        iv_all.setImageResource(R.mipmap.icon_category_none);
                        for (RowValueBean data : item.childrens) {
                            if (data.isSelect) {
                                data.isSelect = false;
                                dropViewListener.deleteFilterValueBeanNoUpdate(NewDropListViewSizeType.this, data);
                            }
                        }
                    } else {
                        iv_all.setImageResource(R.mipmap.icon_category_all);
                        for (RowValueBean data : item.childrens) {
                            if (!data.isSelect) {
                                data.isSelect = true;
                                dropViewListener.addFilterValueBeanNoUpdate(NewDropListViewSizeType.this, data);
                            }
                        }
                        // Logged only when selecting all, not when clearing.
                        ReportPointManager.getInstance().reportFilterSizeClick(item.i18nFilterName,"all");
                    }
                    dropViewListener.updateData();
                    // Redraws the rows because their tag views were built from the flags as they
                    // were before this click.
                    quickAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * A null or empty treeValueV2 leaves the adapter's previous list in place, but rowKey is still
     * replaced.
     */
    public void setFilterData(FilterRowListBean filterRowListBean) {
        rowKey = filterRowListBean.rowKey;
        dataList = filterRowListBean.treeValueV2;
        if (AppUtils.notEmpty(dataList)) {
            quickAdapter.setList(dataList);
        }
    }

    /**
     * Returns false for a null or empty list, so a group with no children never shows as all
     * selected.
     */
    private boolean isAllSelected(List<RowValueBean> childrens) {
        if (childrens != null && childrens.size() != 0) {
            for (RowValueBean data : childrens) {
                if (!data.isSelect){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Fills the flexbox with one selectable size tag per entry.
     */
    private void initSizeGroupByFlexboxLayout(FlexboxLayout flexbox, List<RowValueBean> tabList) {
        // Rows are recycled, so the old tags are removed first. Without this, each bind would
        // append another set of tags.
        flexbox.removeAllViews();
        if (AppUtils.notEmpty(tabList)) {
            for (RowValueBean data : tabList) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_filter_size, flexbox, false);
                FontsTextView tvSize = inflate.findViewById(R.id.tvFilterSize);
                // The cast requires tvFilterSize's parent in item_filter_size to be a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvSize.getLayoutParams();
                // Puts a 10dp gap on the trailing side and the bottom. The gap is on the left
                // under RTL and on the right otherwise.
                if (RTLUtil.isRTL()) {
                    layoutParams.setMargins(AppUtils.dip2px(10), 0, 0, AppUtils.dip2px(10));
                } else {
                    layoutParams.setMargins(0, 0, AppUtils.dip2px(10), AppUtils.dip2px(10));
                }

                if (data.isSelect) {
                    tvSize.setBackgroundResource(R.drawable.bg_rect_shape_border_1dp_black);
                    tvSize.setTextTypeBold();
                } else {
                    tvSize.setBackgroundResource(R.drawable.bg_rect_shape_border_1dp_gray);
                    tvSize.setTextTypeRegular();
                }
                tvSize.setText(data.filterName);
                tvSize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the bean and restyles only this tag. It calls the single-value
                        // add or delete once per tap, unlike the All toggle, which batches its
                        // changes. The group's All icon is recomputed on the next bind of the row.
                        data.isSelect = !data.isSelect;
                        if (data.isSelect) {
                            tvSize.setBackgroundResource(R.drawable.bg_rect_shape_border_1dp_black);
                            tvSize.setTextTypeBold();
                            dropViewListener.addFilterValueBean(NewDropListViewSizeType.this, data);
                            ReportPointManager.getInstance().reportFilterSizeClick(data.filterName,"item");
                        } else {
                            tvSize.setBackgroundResource(R.drawable.bg_rect_shape_border_1dp_gray);
                            tvSize.setTextTypeRegular();
                            dropViewListener.deleteFilterValueBean(NewDropListViewSizeType.this, data);
                        }

                    }
                });
                flexbox.addView(inflate);
            }
        }
    }

    @Override
    public View getShowView() {
        return view;
    }

    @Override
    public void notifyDataChange(String rowKey) {
        // Skips the refresh only when both keys are non-empty and differ. For example, "size"
        // against "color" skips, while an empty key on either side refreshes.
        if(!TextUtils.isEmpty(this.rowKey) && !TextUtils.isEmpty(rowKey) && !this.rowKey.equals(rowKey)){
            return;
        }
        if (quickAdapter != null) {
            quickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setViewResultsText(String text) {
        tvFilterSearch.setText(text);
    }
}
