/*
 * Builds a drop-down panel of every filter row and reports the user's picks to a
 * DropViewInterface. setFilterData inflates one section per row into a vertical container: colorId
 * rows become a six-column grid of swatches, slidePriceId rows become a two-thumb price seek bar,
 * priceId rows are skipped, and all other rows become a wrapping flexbox of text chips. Clicks
 * toggle isSelect on the RowValueBean and call addFilterValueBean or deleteFilterValueBean. The
 * price bar builds a range string while the thumbs move and commits it only when a drag ends.
 * Adapters are kept in quickAdapterMap by row key, so Reset and notifyDataChange can redraw every
 * list after the listener has changed the beans.
 */
package com.solneno.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cider.lib.utils.ColorUtil;
import cider.lib.utils.GlideUtil;
import cider.lib.utils.RTLUtil;
import cider.lib.views.seek.OnRangeChangedListener;
import cider.lib.views.seek.RangeSeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solneno.R;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.BlankJUtils;
import app.util2.Logger2;
import app.util2.ScreenSize;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.layoutmanager.CiderGridLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Supplies the panel view and the DropListView hooks the host calls back into: redraw, price reset
 * and the results-button label.
 */
public class NewDropListViewAllType extends DropListView {

    private Context mContext;
    private View view;

    private LinearLayout llAllFilterContainer;
    private TextView tvFilterReset;
    private TextView tvFilterSearch;

    private ConstraintLayout clPrice;//SB  的ConstraintLayout
    private LinearLayout llPriceTitle;//title的
    private TextView tvPriceTitle;
    private ImageView ivPriceTitle;
    private TextView tvLowPrice;
    private TextView tvHighPrice;
    private RangeSeekBar SBPrice;

    private DropViewInterface dropViewListener;

    /**
     * Last committed price range, as "low,high", ",high" for no lower limit, "low," for no upper
     * limit, or "" for no price filter.
     */
    private String priceRange = "";
    /**
     * Range built on every seek-bar change; it is copied into priceRange only in
     * onStopTrackingTouch, and only when it differs.
     */
    private String tempPriceRange = "";

    /**
     * The root is inflated with no parent, so it has no layout params until the host attaches it;
     * the height is therefore applied inside view.post rather than directly.
     */
    public NewDropListViewAllType(Context context, DropViewInterface dropViewListener, int height) {
        this.dropViewListener = dropViewListener;
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.view_all_filter_drop_list_new, null);
        llAllFilterContainer = view.findViewById(R.id.llAllFilterContainer);
        tvFilterReset = view.findViewById(R.id.tvFilterReset);
        tvFilterSearch = view.findViewById(R.id.tvFilterSearch);
        // Reset lets the listener reset the beans first, then redraws every adapter from them,
        // then moves the price thumbs back to the full bounds.
        tvFilterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropViewListener != null) {
                    dropViewListener.resetAllFilterValueBean(NewDropListViewAllType.this);
                    for (BaseQuickAdapter baseQuickAdapter : quickAdapterMap.values()) {
                        if (baseQuickAdapter != null) {
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                    }

                    // llPriceTitle stays null until a price section has been built, and the size
                    // check is needed because both bounds are read from the first two values.
                    if (llPriceTitle != null && llPriceTitle.getVisibility() == View.VISIBLE) {
                        priceRange = "";
                        if (priceFilterData != null && priceFilterData.rowValue != null && priceFilterData.rowValue.size() > 1) {
                            SBPrice.setProgress(Float.parseFloat(priceFilterData.rowValue.get(0).filterName),
                                    Float.parseFloat(priceFilterData.rowValue.get(1).filterName));
                        }
                    }
                }
                ReportPointManager.getInstance().reportResetOrViewResultsClick("Reset");
            }
        });
        tvFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropViewListener != null) {
                    dropViewListener.viewResults();
                }
                ReportPointManager.getInstance().reportResetOrViewResultsClick("View Results");
            }
        });

        // A height of 0 means the panel fills the screen minus the action bar, the navigation bar
        // and a fixed 70 dp; for example, 2000 px − 150 − 100 − 210 (70 dp at density 3) = 1540
        // px. The Activity cast requires the context to be an Activity, or it throws
        // ClassCastException.
        if (height == 0) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = ScreenSize.getScreenHeight(mContext)
                            - ImmersionBar.getActionBarHeight((Activity) mContext)
                            - ImmersionBar.getNavigationBarHeight((Context) mContext)
                            - BlankJUtils.dp2px(70);
                    view.setLayoutParams(layoutParams);
                }
            });
        } else {
            // Any non-zero height is applied as given, in pixels.
            view.post(() -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            });
        }
    }

    /**
     * Each list's adapter is stored under its row key; if a later row has the same key, it
     * replaces the earlier adapter, so only the later list is redrawn by reset and
     * notifyDataChange.
     */
    private Map<String, BaseQuickAdapter> quickAdapterMap = new HashMap<>();

    /**
     * Every call removes all existing sections and rebuilds them in list order. Rows with
     * notLeftFilterShow set are skipped, and so are rows with a null rowKey, because a switch on a
     * null String throws NullPointerException.
     */
    public void setFilterData(List<FilterRowListBean> data) {
        llAllFilterContainer.removeAllViews();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                FilterRowListBean filterRowListBean = data.get(i);
                if (filterRowListBean.notLeftFilterShow || filterRowListBean.rowKey == null) {
                    continue;
                }
                switch (filterRowListBean.rowKey) {
                    case "colorId":
                        initColorFilterView(filterRowListBean);
                        break;
                    case "slidePriceId"://Price Slides
                        // This field must be set before initPriceFilterView runs, because
                        // setRangeProgress reads the field and not the parameter.
                        priceFilterData = filterRowListBean;
                        initPriceFilterView(filterRowListBean);
                        break;
                    // Rows with this key get no section at all.
                    case "priceId"://other price
                        break;
                    default:
                        initCommonFilterView(filterRowListBean);
                        break;
                }
            }
        }
    }

    /**
     * The slide-price row: rowValue[0].filterName is the lower bound and rowValue[1].filterName
     * the upper. rowValue[0] also carries the selected range.
     */
    private FilterRowListBean priceFilterData;

    /**
     * An empty row hides the section. A one-value row adds the section with the layout's own
     * visibility but no listener. A row with min ≥ max is hidden. Otherwise the bar is set up and
     * restored from the row's saved range.
     */
    private void initPriceFilterView(final FilterRowListBean priceFilterData) {
        View llView = LayoutInflater.from(mContext).inflate(R.layout.item_all_filter_price, null);
        llPriceTitle = llView.findViewById(R.id.llPriceTitle);
        tvPriceTitle = llView.findViewById(R.id.tvPriceTitle);
        ivPriceTitle = llView.findViewById(R.id.ivPriceTitle);
        clPrice = llView.findViewById(R.id.clPrice);
        tvLowPrice = llView.findViewById(R.id.tvLowPrice);
        tvHighPrice = llView.findViewById(R.id.tvHighPrice);
        SBPrice = llView.findViewById(R.id.SBPrice);

        llAllFilterContainer.addView(llView);

        tvPriceTitle.setText(priceFilterData.i18nRowName);
        if(priceFilterData.rowValue == null || priceFilterData.rowValue.isEmpty()) {
            llPriceTitle.setVisibility(View.GONE);
            clPrice.setVisibility(View.GONE);
            return;
        }

        if(priceFilterData.rowValue.size() < 2) {
            return;
        }

        llPriceTitle.setVisibility(View.VISIBLE);
        clPrice.setVisibility(View.VISIBLE);
        setFilterExpandListener(llPriceTitle, clPrice, ivPriceTitle);

        // The bounds are parsed as floats, so a non-numeric filterName throws
        // NumberFormatException here.
        tvLowPrice.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), float2String(Float.parseFloat(priceFilterData.rowValue.get(0).filterName))));
        tvHighPrice.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), float2String(Float.parseFloat(priceFilterData.rowValue.get(1).filterName))));
        float min = Float.parseFloat(priceFilterData.rowValue.get(0).filterName);
        float max = Float.parseFloat(priceFilterData.rowValue.get(1).filterName);

        if(min >= max) {
            llPriceTitle.setVisibility(View.GONE);
            clPrice.setVisibility(View.GONE);
            return;
        }

        llPriceTitle.setVisibility(View.VISIBLE);
        clPrice.setVisibility(View.VISIBLE);

        // The step is one twentieth of the span: min 0 and max 200 give a step of 10, so 20 steps.
        SBPrice.setRange(min, max, (max - min) / 20.0f);
        setRangeProgress(min, max);

        Logger2.d("SBPrice = " + SBPrice.hashCode());
        SBPrice.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Logger2.d("leftValue =" + leftValue + " rightValue = " + rightValue);
                // float2String adds thousands separators, so commas are removed to keep the range
                // string splittable on ",": 1234.7 becomes "1,234" and then "1234".
                String left = float2String(leftValue).replace(",", "");
                String right = float2String(rightValue).replace(",", "");

                tvLowPrice.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), left));
                tvHighPrice.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), right));

                // Both thumbs at the bounds means no price filter. The bar turns gray, the range
                // is cleared, and the first bean is removed from the listener at once rather than
                // when the drag ends.
                if (leftValue == min && rightValue == max) {
                    SBPrice.setProgressColor(ContextCompat.getColor(mContext, R.color.bg_gray_f1f1f1));
                    tempPriceRange = "";
                    dropViewListener.deleteFilterValueBean(NewDropListViewAllType.this, priceFilterData.rowValue.get(0));
                } else {
                    SBPrice.setProgressColor(ContextCompat.getColor(mContext, R.color.functional_green_52bf30));
                    // Examples with min 0 and max 200: thumbs at 0 and 150 give ",150", thumbs at
                    // 50 and 200 give "50,", and thumbs at 50 and 150 give "50,150".
                    if (leftValue == min) {
                        tempPriceRange = "," + right;
                    } else if (rightValue == max) {
                        tempPriceRange = left + ",";
                    } else {
                        tempPriceRange = left + "," + right;
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            // Commits only a changed range. The first bean receives the range, its selected flag
            // and the upper bound as priceMax, and is added only when the range is non-empty; the
            // empty case was already deleted in onRangeChanged.
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                Logger2.d("price onStopTrackingTouch");
                if (!TextUtils.equals(tempPriceRange, priceRange)) {
                    priceRange = tempPriceRange;
                    RowValueBean rowValueBean = priceFilterData.rowValue.get(0);
                    rowValueBean.isSelect = !TextUtils.isEmpty(priceRange);
                    rowValueBean.priceRange = priceRange;
                    rowValueBean.priceMax = priceFilterData.rowValue.get(1).filterName;
                    if (rowValueBean.isSelect) {
                        dropViewListener.addFilterValueBean(NewDropListViewAllType.this, rowValueBean);
                    }
                }
            }
        });
    }

    /**
     * The int cast truncates toward zero before formatting with English grouping: 1999.9f gives
     * "1,999" and -2.5f gives "-2".
     */
    private String float2String(float input) {
        NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
        return format.format((int) input);
    }

    /**
     * Restores the thumbs from the range saved on rowValue[0]. String.split drops trailing empty
     * strings, so "50," yields ["50"] and the right thumb stays at maxLimit, while ",150" yields
     * ["", "150"] and the left thumb stays at minLimit.
     */
    private void setRangeProgress(float minLimit, float maxLimit) {
        String priceRange = priceFilterData.rowValue.get(0).priceRange;
        // A rebuilt panel starts from the range its row carries, not one committed before.
        this.priceRange = tempPriceRange = TextUtils.isEmpty(priceRange) ? "" : priceRange;
        if (!TextUtils.isEmpty(priceRange)) {
            List<String> ranges = Arrays.asList(priceRange.split(","));
            float left = minLimit;
            float right = maxLimit;
            if (!TextUtils.isEmpty(ranges.get(0))) {
                left = Float.parseFloat(ranges.get(0));
            }
            if (ranges.size() >= 2) {
                right = Float.parseFloat(ranges.get(1));
            }
            SBPrice.setProgress(left, right);
            // Green marks an active price filter; the else branch shows the full range in gray.
            SBPrice.setProgressColor(ContextCompat.getColor(mContext, R.color.functional_green_52bf30));
            tvLowPrice.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), float2String(left)));
            tvHighPrice.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), float2String(right)));
        } else {
            SBPrice.setProgress(minLimit, maxLimit);
            SBPrice.setProgressColor(ContextCompat.getColor(mContext, R.color.bg_gray_f1f1f1));
        }
    }


    /**
     * Builds the color swatch grid, six per row. A swatch shows imgUrl through GlideUtil when
     * present, otherwise a solid color parsed from filterName by ColorUtil.color2Int. A selected
     * swatch gets a circular border.
     */
    private void initColorFilterView(final FilterRowListBean filterRowListBean) {
        View llView = LayoutInflater.from(mContext).inflate(R.layout.item_all_filter_common, null);
        LinearLayout llFilterCommonTitle = llView.findViewById(R.id.llFilterCommonTitle);
        TextView tvFilterCommonTitle = llView.findViewById(R.id.tvFilterCommonTitle);
        ImageView ivFilterCommonTitle = llView.findViewById(R.id.ivFilterCommonTitle);
        RecyclerView rvFilterCommon = llView.findViewById(R.id.rvFilterCommon);

        llAllFilterContainer.addView(llView);

        tvFilterCommonTitle.setText(filterRowListBean.i18nRowName);
        if(filterRowListBean.rowValue == null || filterRowListBean.rowValue.isEmpty()) {
            llFilterCommonTitle.setVisibility(View.GONE);
            rvFilterCommon.setVisibility(View.GONE);
            return;
        }

        llFilterCommonTitle.setVisibility(View.VISIBLE);
        rvFilterCommon.setVisibility(View.VISIBLE);
        setFilterExpandListener(llFilterCommonTitle, rvFilterCommon, ivFilterCommonTitle);

        rvFilterCommon.setLayoutManager(new CiderGridLayoutManager(mContext, 6));

        BaseQuickAdapter<RowValueBean, BaseViewHolder> colorQuickAdapter = new BaseQuickAdapter<RowValueBean, BaseViewHolder>(R.layout.filter_filter_by_item_color, filterRowListBean.rowValue) {

            @Override
            protected void convert(BaseViewHolder holder, RowValueBean item) {
                if (item == null) {
                    return;
                }
                // Each bean gets its row's key and name at bind time, so it carries them by the
                // time a click passes it to the listener.
                item.rowKey = filterRowListBean.rowKey;
                item.rowName = filterRowListBean.rowName;
                if (!TextUtils.isEmpty(item.imgUrl)) {
                    ImageView ivColor = holder.getView(R.id.ivColor);
                    GlideUtil.loadImage(getContext(), item.imgUrl, ivColor);
                } else {
                    holder.setImageDrawable(R.id.ivColor, new ColorDrawable(ColorUtil.color2Int(item.filterName)));
                }
                holder.setBackgroundResource(R.id.flItem, item.isSelect ? R.drawable.circle_shape_solid_trans_border_black : R.color.transparent);
            }
        };

        colorQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RowValueBean item = colorQuickAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Toggles the bean, tells the listener, and reports colorName only when the swatch
                // is selected.
                item.isSelect = !item.isSelect;
                if (item.isSelect) {
                    dropViewListener.addFilterValueBean(NewDropListViewAllType.this, item);
                    ReportPointManager.getInstance().reportFilterAttributeClick(item.colorName);
                } else {
                    dropViewListener.deleteFilterValueBean(NewDropListViewAllType.this, item);
                }

                // The whole list is redrawn so the border reflects the bean's new state.
                if (quickAdapterMap.get(filterRowListBean.rowKey) != null) {
                    quickAdapterMap.get(filterRowListBean.rowKey).notifyDataSetChanged();
                }
            }
        });
        quickAdapterMap.put(filterRowListBean.rowKey, colorQuickAdapter);

        rvFilterCommon.setNestedScrollingEnabled(false);
        rvFilterCommon.setAdapter(colorQuickAdapter);
    }

    /**
     * Builds a row of text chips. Unlike the color path, it does not stamp rowKey or rowName on
     * the beans. The adapter is registered before the emptiness check, which
     * doInitFlowTypeFilterView performs and which hides the section when the row is empty.
     */
    private void initCommonFilterView(final FilterRowListBean sleeveLengthFilterData) {
        View llView = LayoutInflater.from(mContext).inflate(R.layout.item_all_filter_common, null);
        LinearLayout llFilterCommonTitle = llView.findViewById(R.id.llFilterCommonTitle);
        TextView tvFilterCommonTitle = llView.findViewById(R.id.tvFilterCommonTitle);
        ImageView ivFilterCommonTitle = llView.findViewById(R.id.ivFilterCommonTitle);
        RecyclerView rvFilterCommon = llView.findViewById(R.id.rvFilterCommon);

        llAllFilterContainer.addView(llView);

        tvFilterCommonTitle.setText(sleeveLengthFilterData.i18nRowName);

        BaseQuickAdapter<RowValueBean, BaseViewHolder> sleeveLengthQuickAdapter = new BaseQuickAdapter<RowValueBean, BaseViewHolder>(R.layout.item_filter_size, sleeveLengthFilterData.rowValue) {

            @Override
            protected void convert(BaseViewHolder holder, RowValueBean item) {
                if (item == null) {
                    return;
                }
                // A selected chip gets a black border and bold text; an unselected one gets a gray
                // border and regular text.
                holder.setBackgroundResource(R.id.tvFilterSize, item.isSelect ? R.drawable.bg_rect_shape_border_1dp_black : R.drawable.bg_rect_shape_border_1dp_gray);
                holder.setText(R.id.tvFilterSize, item.filterName);
                FontsTextView fontsTextView = holder.getView(R.id.tvFilterSize);
                if (item.isSelect) {
                    fontsTextView.setTextTypeBold();
                } else {
                    fontsTextView.setTextTypeRegular();
                }
            }
        };

        sleeveLengthQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RowValueBean item = sleeveLengthQuickAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                item.isSelect = !item.isSelect;
                if (item.isSelect) {
                    dropViewListener.addFilterValueBean(NewDropListViewAllType.this, item);
                    // Reports filterName, and only on selection.
                    ReportPointManager.getInstance().reportFilterAttributeClick(item.filterName);
                } else {
                    dropViewListener.deleteFilterValueBean(NewDropListViewAllType.this, item);
                }

                if (quickAdapterMap.get(sleeveLengthFilterData.rowKey) != null) {
                    quickAdapterMap.get(sleeveLengthFilterData.rowKey).notifyDataSetChanged();
                }
            }
        });
        quickAdapterMap.put(sleeveLengthFilterData.rowKey, sleeveLengthQuickAdapter);
        doInitFlowTypeFilterView(sleeveLengthFilterData, llFilterCommonTitle, tvFilterCommonTitle, ivFilterCommonTitle, rvFilterCommon, sleeveLengthQuickAdapter);
    }

    /**
     * RecyclerView 集合的情况，每个item的宽度由内容来确定
     */
    private void doInitFlowTypeFilterView(FilterRowListBean filterRowListBean, LinearLayout llFilterCommonTitle, TextView tvFilterCommonTitle, ImageView ivFilterCommonTitle, RecyclerView rvFilterCommon, BaseQuickAdapter quickAdapter) {
        // A null or empty row hides the title and list and sets no layout manager or adapter.
        if (filterRowListBean == null || filterRowListBean.rowValue == null || filterRowListBean.rowValue.size() == 0) {
            llFilterCommonTitle.setVisibility(View.GONE);
            rvFilterCommon.setVisibility(View.GONE);
            return;
        }

        llFilterCommonTitle.setVisibility(View.VISIBLE);
        rvFilterCommon.setVisibility(View.VISIBLE);
        setFilterExpandListener(llFilterCommonTitle, rvFilterCommon, ivFilterCommonTitle);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        // Adds a 10 dp gap on the trailing side of each chip (right in left-to-right layouts, left
        // in right-to-left ones) and 10 dp below it. Each section's RecyclerView is freshly
        // inflated, so it gets exactly one decoration.
        rvFilterCommon.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (RTLUtil.isRTL()) {
                    outRect.left = AppUtils.dip2px(10);
                } else {
                    outRect.right = AppUtils.dip2px(10);
                }
                outRect.bottom = AppUtils.dip2px(10);
            }
        });

        rvFilterCommon.setLayoutManager(flexboxLayoutManager);
        rvFilterCommon.setNestedScrollingEnabled(false);
        rvFilterCommon.setAdapter(quickAdapter);
    }

    /**
     * Clicking the title toggles the content's visibility and swaps the arrow to match. The
     * starting arrow comes from the layout, since none is set here.
     */
    private void setFilterExpandListener(View title, View content, ImageView ivTitle) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.getVisibility() == View.VISIBLE) {
                    content.setVisibility(View.GONE);
                    ivTitle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_arrow_down_unexpand));
                } else {
                    content.setVisibility(View.VISIBLE);
                    ivTitle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_arrow_up_expanded));
                }
            }
        });
    }

    /**
     * Returns the root inflated in the constructor; the host adds it to its own container.
     */
    @Override
    public View getShowView() {
        return view;
    }

    /**
     * Ignores the argument and redraws every stored adapter from the current state of its beans.
     */
    @Override
    public void notifyDataChange(String listAttributeResult) {
        for (BaseQuickAdapter baseQuickAdapter : quickAdapterMap.values()) {
            if (baseQuickAdapter != null)
                baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the same as the price part of Reset. It clears the committed priceRange and moves the
     * thumbs to the bounds, leaving tempPriceRange and the bean's stored priceRange as they were.
     */
    @Override
    public void resetPrice() {
        if (llPriceTitle != null && llPriceTitle.getVisibility() == View.VISIBLE) {//重置price
            priceRange = "";
            if (priceFilterData != null && priceFilterData.rowValue != null && priceFilterData.rowValue.size() > 1) {
                SBPrice.setProgress(Float.parseFloat(priceFilterData.rowValue.get(0).filterName),
                        Float.parseFloat(priceFilterData.rowValue.get(1).filterName));
            }
        }
    }

    /**
     * Sets the label of the View Results button; the caller supplies the finished text.
     */
    @Override
    public void setViewResultsText(String text) {
        tvFilterSearch.setText(text);
    }

}
