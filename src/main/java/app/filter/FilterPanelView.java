/*
 * Builds a filter sheet from a list of filter rows. Colour rows use a seven-column grid, other tag
 * rows use a wrapping flex layout, and one price row uses a two-thumb range slider. Each row view
 * is appended to rowsContainer, and tag adapters are kept in rowAdapters by row key so that reset
 * and query changes can redraw them. Tapping a tag flips the bean's isSelect flag and reports the
 * change to the listener. Dragging the slider builds a pending "from,to" string, which is written
 * to the first price bean when the touch stops.
 */
package app.filter;

import com.solneno.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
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

import cider.lib.views.seek.RangeSeekBar;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.filter.FilterColorAdapter;
import com.solneno.ui.filter.FilterSleeveLengthAdapter;
import com.solneno.ui.mmkv.MMKVSettingHelper;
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

import app.util.LocaleUtils;
import cider.lib.views.seek.OnRangeChangedListener;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.Logger2;
import app.util2.ScreenSize;

public class FilterPanelView extends FilterPanel {
    public final LinearLayout rowsContainer;
    /**
     * Must be non-null before any tag or slider interaction, because those paths call it directly.
     * The reset and view-results buttons use the listener passed to the constructor, so
     * reassigning this field does not redirect them.
     */
    public FilterPanelListener listener;
    public final View rootView;
    public final FontsTextView viewResultsButton;
    /**
     * Maps each rowKey to its adapter. A later row with the same key replaces the earlier entry,
     * and only the stored adapter is redrawn by reset, query changes and item clicks. The price
     * row's slider is never stored here.
     */
    public Map<String, RecyclerView.Adapter<RecyclerView.ViewHolder>> rowAdapters = new HashMap<>();
    
    // === 价格模块 ViewHolder 引用 ===
    public LinearLayout priceRowLayout;
    /**
     * All of these are set by bindPriceRow and stay null until a slidePriceId row is bound.
     * onResetClick and onRefresh check priceRowLayout before they touch the slider.
     */
    public TextView priceTitle;
    public ImageView priceArrow;
    public ConstraintLayout priceContent;
    public TextView minPriceText;
    public TextView maxPriceText;
    public RangeSeekBar priceSeekBar;
    
    // === 数据缓存 ===
    public FilterRowListBean priceRow;
    /**
     * The range last committed when a touch stopped, in the same form as pendingPriceRange. An
     * empty string means no price filter. Comparing against it stops a drag that ends on the same
     * range from being reported twice.
     */
    public String appliedPriceRange = "";
    /**
     * Rebuilt on every slider change. It is ",to" when the left thumb is at the minimum, "from,"
     * when the right thumb is at the maximum, "from,to" when neither thumb is at its end, and
     * empty at the full range.
     */
    public String pendingPriceRange = "";

    public final Context context;

    /**
     * The layout is inflated without a parent, so rootView has no layout params yet. Both height
     * branches are posted, which defers the change until the view is attached and has params to
     * change.
     */
    @SuppressLint("NotifyDataSetChanged")
    public FilterPanelView(Context context, FilterPanelListener listener, int maxHeight) {
        this.listener = listener;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.filter_pop_layout, null);
        rowsContainer = rootView.findViewById(R.id.rows_container);
        FontsTextView resetButton = rootView.findViewById(R.id.reset_button);
        viewResultsButton = rootView.findViewById(R.id.view_result_button);

        resetButton.setTextOrResource("static.common.reset", R.string.static_common_reset).toUpperCaseText();
        viewResultsButton.setTextOrResource("static.common.viewResults", R.string.static_common_view_results).toUpperCaseText();
        // These lambdas capture the constructor argument, not the listener field.
        resetButton.setOnClickListener(v -> onResetClick(listener, v));
        viewResultsButton.setOnClickListener(v -> onViewResultsClick(listener, v));
        // A maxHeight of 0 means the height is computed from the screen height minus two values
        // from ImmersionBar and 70dp. This branch casts context to Activity and throws otherwise.
        if (maxHeight == 0) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    // Example: a 2400px screen, a 130px navigation bar, a 90px status bar and 70dp
                    // at 3x density (210px) give a height of 2400 - 130 - 90 - 210 = 1970px.
                    layoutParams.height = ScreenSize.getScreenHeight(context) - ImmersionBar.getNavigationBarHeight(((Activity) context)) - ImmersionBar.getStatusBarHeight(context) - DeviceUtils.dpToPx(70.0F);
                    rootView.setLayoutParams(layoutParams);
                }
            });
        } else {
            rootView.post(() -> {
                setRootHeight(maxHeight);
            });
        }

    }

    /**
     * Sets a fixed pixel height on rootView. It needs existing layout params, which is why the
     * constructor calls it through post.
     */
    public final void setRootHeight(int maxHeight) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = maxHeight;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Removes every previous row first, so a null or empty list leaves the panel blank. Rows
     * flagged notLeftFilterShow or with a null key are skipped, and the remaining rows appear in
     * list order. priceRow and the price view fields are only replaced here, never cleared.
     */
    public void bindRows(List<FilterRowListBean> rows) {
        rowsContainer.removeAllViews();
        if (rows == null || rows.isEmpty()) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            FilterRowListBean filterRowListBean = rows.get(i);
            if (filterRowListBean.notLeftFilterShow){
                continue;
            }
            String key = filterRowListBean.rowKey;
            if (key == null) continue;
            switch (key) {
                case "colorId":          // Colors
                    bindColorRow(filterRowListBean);
                    break;
                case "slidePriceId":     // Price (Slider)
                    // priceRow must be assigned before bindPriceRow, because applyPriceRange reads
                    // the stored range from priceRow and not from its argument.
                    priceRow = filterRowListBean;
                    bindPriceRow(filterRowListBean);
                    break;
                case "priceId":
                    //过滤掉
                    break;
                default:                 // Sleeve length 或 普通 Tag 行
                    bindSleeveRow(filterRowListBean);
                    break;
            }
        }
    }


    /**
     * Flips the tapped colour bean's isSelect flag, which is the only record of its selection, and
     * reports it as selected or deselected. Tracking fires only on selection and uses colorName.
     * The adapter stored under the row's key is then redrawn so the new flag shows.
     */
    public final void onColorItemClick(FilterColorAdapter colorAdapter, FilterRowListBean bean, BaseQuickAdapter adapter, View view, int position_) {
        RowValueBean item = colorAdapter.getItem(position_);
        if (item == null) {
            return;
        }
        item.isSelect = !item.isSelect;
        if (item.isSelect) {
            listener.onItemSelected(this, item);
            TrackingFacade.getInstance().trackLabelView(item.colorName);
        } else {
            listener.onItemDeselected(this, item);
        }
        if (rowAdapters.get(bean.rowKey)!=null){
            rowAdapters.get(bean.rowKey).notifyDataSetChanged();
        }
    }

    /**
     * Same flow as onColorItemClick, but for tag rows bound by bindSleeveRow, and it tracks
     * filterName instead of colorName.
     */
    public final void onSleeveItemClick(FilterSleeveLengthAdapter sleeveLengthAdapter, FilterRowListBean bean, BaseQuickAdapter adapter, View view, int position_) {
        RowValueBean item = sleeveLengthAdapter.getItem(position_);
        if (item == null) {
            return;
        }
        item.isSelect = !item.isSelect;
        if (item.isSelect) {
            listener.onItemSelected(this, item);
            TrackingFacade.getInstance().trackLabelView(item.filterName);
        } else {
            listener.onItemDeselected(this, item);
        }
        if (rowAdapters.get(bean.rowKey)!=null){
            rowAdapters.get(bean.rowKey).notifyDataSetChanged();
        }
    }

    /**
     * Adapters are redrawn after onResetFilters returns, so any flag changes the listener made
     * show up. The slider is restored only while the price row is visible. The tracking event is
     * logged even when listener is null.
     */
    public final void onResetClick(FilterPanelListener listener, View view) {
        if (listener != null) {
            listener.onResetFilters(this);
            // 刷新普通 Tag 类 RecyclerView
            for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : rowAdapters.values()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // 重置滑动选择插件数据
            if (priceRowLayout != null && priceRowLayout.getVisibility() == View.VISIBLE) {
                // 1. 清空缓存的选中字符串
                appliedPriceRange = "";
                // 2. 将进度条恢复到 rowValue 中定义的初始最小值和最大值
                if (priceRow != null && priceRow.rowValue != null && priceRow.rowValue.size() > 1) {
                    // Index 0 holds the minimum and index 1 the maximum, both as numeric strings
                    // in filterName. A non-numeric value throws NumberFormatException.
                    float originalMin = Float.parseFloat(priceRow.rowValue.get(0).filterName);
                    float originalMax = Float.parseFloat(priceRow.rowValue.get(1).filterName);
                    priceSeekBar.setProgress(originalMin, originalMax);
                }
            }
        }
        TrackingFacade.getInstance().trackVisitLog("Reset");
    }


    /**
     * Logs the tracking event whether or not a listener is present.
     */
    public static void onViewResultsClick(FilterPanelListener listener, View view) {
        if (listener != null) {
            listener.onViewResults();
        }
        TrackingFacade.getInstance().trackVisitLog("View Results");
    }

    /**
     * For a null or empty row it hides the header and the list and returns before any layout
     * manager or adapter is attached. Otherwise items flow in a row from the start edge and wrap
     * onto new lines.
     */
    public final void setupFlexRow(FilterRowListBean value, LinearLayout header, TextView headerTitle, ImageView arrow, RecyclerView recyclerView, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (value == null || value.rowValue == null || value.rowValue.isEmpty()) {
            header.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // 2. 初始状态
        header.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // 3. 点击折叠 / 展开
        bindToggle(header, recyclerView, arrow);

        // 4. 布局管理器
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        // Adds a 4dp gap on each chip's trailing side (left in RTL, right otherwise) and 4dp below
        // it, so neighbouring chips in wrapped lines are spaced apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (LocaleUtils.isRtlLayout()) {
                    outRect.left = AppUtils.dpToPx(4.0F);
                } else {
                    outRect.right = AppUtils.dpToPx(4.0F);
                }
                outRect.bottom = AppUtils.dpToPx(4.0F);
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // 5. 适配器
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

  // ---------------------------------------------------
    // Shared helpers
    // ---------------------------------------------------

    public final void bindToggle(View header, View content, ImageView arrow) {
        // Only wires the click handler. Callers set the initial visibility, and the arrow image is
        // not changed until the first tap.
        header.setOnClickListener(v -> toggleSection(content, arrow, v));
    }

    /**
     * INVISIBLE counts as hidden, so it becomes VISIBLE. The arrow shows the up drawable while
     * content is expanded and the down drawable while it is collapsed.
     */
    public static void toggleSection(View content, ImageView arrow, View header) {
        boolean toShow = content.getVisibility() != View.VISIBLE;
        content.setVisibility(toShow ? View.VISIBLE : View.GONE);
        arrow.setImageResource(!toShow ? cn.iwgang.countdownview.R.drawable.down : cn.iwgang.countdownview.R.drawable.up);
    }
    @NonNull
    public View getContentView() {
        return this.rootView;
    }

    /**
     * Unlike bindSleeveRow, this returns before creating an adapter when the row has no values, so
     * an empty colour row is not added to rowAdapters. Colours are laid out seven per line.
     */
    public final void bindColorRow(FilterRowListBean value) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.filter_row_layout, null);
        LinearLayout header = rowView.findViewById(R.id.row_header);
        TextView headerTitle = rowView.findViewById(R.id.sb_title);
        ImageView arrow = rowView.findViewById(R.id.sb_arrow);
        RecyclerView recyclerView = rowView.findViewById(R.id.tag_recycler);
        rowsContainer.addView(rowView);
        headerTitle.setText(value.i18nRowName);
        if (value.rowValue == null || value.rowValue.isEmpty()) {
            header.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        header.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        bindToggle(header, recyclerView, arrow);
        recyclerView.setLayoutManager(new CiderGridLayoutManager(context, 7));
        FilterColorAdapter colorAdapter = new FilterColorAdapter();
        colorAdapter.submitList(value.rowValue);
        colorAdapter.setOnItemClickListener((a, v, position) -> onColorItemClick(colorAdapter, value, a, v, position));
        rowAdapters.put(value.rowKey, colorAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(colorAdapter);
    }

    /**
     * The adapter is registered before setupFlexRow checks for empty values. An empty tag row is
     * therefore still redrawn by reset and query changes, even though its views are hidden.
     */
    public final void bindSleeveRow(FilterRowListBean value) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.filter_row_layout, null);
        LinearLayout header = rowView.findViewById(R.id.row_header);
        TextView headerTitle = rowView.findViewById(R.id.sb_title);
        ImageView arrow = rowView.findViewById(R.id.sb_arrow);
        RecyclerView recyclerView = rowView.findViewById(R.id.tag_recycler);
        rowsContainer.addView(rowView);
        headerTitle.setText(value.i18nRowName);
        FilterSleeveLengthAdapter sleeveLengthAdapter = new FilterSleeveLengthAdapter();
        sleeveLengthAdapter.submitList(value.rowValue);
        sleeveLengthAdapter.setOnItemClickListener((a, v, position) -> onSleeveItemClick(sleeveLengthAdapter, value, a, v, position));
        rowAdapters.put(value.rowKey, sleeveLengthAdapter);
        setupFlexRow(value, header, headerTitle, arrow, recyclerView, sleeveLengthAdapter);
    }

    /**
     * With exactly one value the method returns after setting the title. Visibility is left as the
     * inflated layout defines it, and the slider gets no range or listener.
     */
    public final void bindPriceRow(FilterRowListBean value) {
        View priceView = LayoutInflater.from(context).inflate(R.layout.filter_price_layout, null);
        priceRowLayout = priceView.findViewById(2131363299);
        priceTitle = priceView.findViewById(2131364556);
        priceArrow = priceView.findViewById(2131362906);
        priceContent = priceView.findViewById(R.id.price_content);
        minPriceText = priceView.findViewById(R.id.start_price_text);
        maxPriceText = priceView.findViewById(R.id.end_price_text);
        priceSeekBar = priceView.findViewById(R.id.seek_bar);
        rowsContainer.addView(priceView);

        priceTitle.setText(value.i18nRowName);
        if (value.rowValue == null || value.rowValue.isEmpty()) {
            priceRowLayout.setVisibility(View.GONE);
            priceContent.setVisibility(View.GONE);
            return;
        }
        if (value.rowValue.size() < 2) {
            return;
        }
        priceRowLayout.setVisibility(View.VISIBLE);
        priceContent.setVisibility(View.VISIBLE);
        bindToggle(priceRowLayout, priceContent, priceArrow);
        // Each label is the currency symbol followed by the whole-number part with English
        // grouping. For example, a filterName of "1234.5" shows as the symbol plus "1,234".
        minPriceText.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), formatPrice(Float.parseFloat(value.rowValue.get(0).filterName))));
        maxPriceText.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), formatPrice(Float.parseFloat(value.rowValue.get(1).filterName))));
        float originalMin = Float.parseFloat(value.rowValue.get(0).filterName);
        float originalMax = Float.parseFloat(value.rowValue.get(1).filterName);
        // If min is not below max, the span and the step would be zero or negative, so the row is
        // hidden instead.
        if (originalMin >= originalMax) {
            priceRowLayout.setVisibility(View.GONE);
            priceContent.setVisibility(View.GONE);
            return;
        } else {
            priceRowLayout.setVisibility(View.VISIBLE);
            priceContent.setVisibility(View.VISIBLE);
        }
        // The step is one twentieth of the span. For example, min 0 and max 200 give a step of 10.
        priceSeekBar.setRange(originalMin, originalMax, (originalMax - originalMin) / 20);
        // Runs after setRange, so any stored range is placed on the configured scale.
        applyPriceRange(originalMin, originalMax);

        Logger2.logLocation("SBPrice = " + priceSeekBar.hashCode());
        priceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Logger2.logLocation("leftValue =" + leftValue + " rightValue = " + rightValue);
                // Commas are removed so that the one comma left in the pending string is the
                // separator. For example, 1500 formats as "1,500" and becomes "1500".
                String fromPrice = formatPrice(leftValue).replace(",", "");
                String toPrice = formatPrice(rightValue).replace(",", "");
                minPriceText.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), fromPrice));
                maxPriceText.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), toPrice));
                // Exact float equality is used, so the thumbs must reach the ends themselves. At
                // the full range the listener is told of a deselection right away, on every such
                // change. Other ranges wait for onStopTrackingTouch. Example with min 0 and max
                // 200: thumbs at 0 and 120 give ",120", at 50 and 200 give "50,", and at 50 and
                // 120 give "50,120".
                if (leftValue == originalMin && rightValue == originalMax) {
                    priceSeekBar.setProgressColor(ContextCompat.getColor(context, R.color.line_color));
                    pendingPriceRange = "";
                    listener.onItemDeselected(FilterPanelView.this, value.rowValue.get(0));
                } else {
                    priceSeekBar.setProgressColor(ContextCompat.getColor(context, R.color.text_color_night));
                    if (leftValue == originalMin) {
                        pendingPriceRange = "," + toPrice;
                    } else if (rightValue == originalMax) {
                        pendingPriceRange = fromPrice + ",";
                    } else {
                        pendingPriceRange = fromPrice + "," + toPrice;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                Logger2.logLocation("price onStopTrackingTouch");
                // Only a change from the last committed range is handled, so lifting the finger
                // without moving does nothing.
                if (!TextUtils.equals(pendingPriceRange, appliedPriceRange)) {
                    appliedPriceRange = pendingPriceRange;
                    RowValueBean filterValueBean = value.rowValue.get(0);
                    // The first price bean holds the committed state: it is selected when a range
                    // is set, and it stores the range string and the second bean's maximum as
                    // priceMax.
                    filterValueBean.isSelect = !TextUtils.isEmpty(appliedPriceRange);
                    filterValueBean.priceRange = appliedPriceRange;
                    filterValueBean.priceMax = value.rowValue.get(1).filterName;
                    // A return to the full range is not reported here, because onRangeChanged has
                    // already sent the deselection.
                    if (filterValueBean.isSelect) {
                        listener.onItemSelected(FilterPanelView.this, filterValueBean);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }
        });
    }

    // Restores a previously stored "from,to" price range onto the slider, or the full range if none is stored.
    public final void applyPriceRange(float originalMin, float originalMax) {
        String priceRangeStr = priceRow.rowValue.get(0).priceRange;
        if (!TextUtils.isEmpty(priceRangeStr)) {
            // Example: ",120" splits into an empty first part, so the lower value stays
            // originalMin. "50," splits into one part, because String.split drops trailing empty
            // strings, so the upper value stays originalMax.
            List<String> priceParts = Arrays.asList(priceRangeStr.split(","));
            float fromPrice = originalMin;
            float toPrice = originalMax;
            if (!TextUtils.isEmpty(priceParts.get(0))) {
                fromPrice = Float.parseFloat(priceParts.get(0));
            }
            if (priceParts.size() >= 2) {
                toPrice = Float.parseFloat(priceParts.get(1));
            }
            priceSeekBar.setProgress(fromPrice, toPrice);
            priceSeekBar.setProgressColor(ContextCompat.getColor(context, R.color.text_color_night));
            // These labels keep their grouping commas, unlike the labels written while dragging.
            minPriceText.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), formatPrice(fromPrice)));
            maxPriceText.setText(TextUtils.concat(MMKVSettingHelper.getInstance().getCurrencySymbol(), formatPrice(toPrice)));
        } else {
            priceSeekBar.setProgress(originalMin, originalMax);
            priceSeekBar.setProgressColor(ContextCompat.getColor(context, R.color.line_color));
        }
    }

    /**
     * Truncates toward zero instead of rounding, then groups thousands English-style. For example,
     * 1999.9 gives "1,999" and -0.5 gives "0".
     */
    public final String formatPrice(float value) {
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        return nf.format((int) value);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onQueryChanged(String query) {
        // The query text is ignored. Every stored tag adapter is redrawn so it rebinds from the
        // current flags of its beans.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : rowAdapters.values()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        //刷新seekbar 数据
        if (priceRowLayout != null && priceRowLayout.getVisibility() == View.VISIBLE) {
            // 1. 清空缓存的选中字符串
            appliedPriceRange = "";
            // 2. 将进度条恢复到 rowValue 中定义的初始最小值和最大值
            if (priceRow != null && priceRow.rowValue != null && priceRow.rowValue.size() > 1) {
                float originalMin = Float.parseFloat(priceRow.rowValue.get(0).filterName);
                float originalMax = Float.parseFloat(priceRow.rowValue.get(1).filterName);
                priceSeekBar.setProgress(originalMin, originalMax);
            }
        }

    }

    @Override
    public void setTitle(String title) {
        // Writes the title in upper case, using the default locale, onto the view-results button.
        // A null or empty title keeps the current text.
        if (!TextUtils.isEmpty(title)) {
            //Title
            String count = title;
            viewResultsButton.setText(count.toUpperCase());
        }
    }


}
