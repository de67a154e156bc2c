/*
 * Builds the RecyclerView adapters and the layout manager used for product detail chips and size
 * rows. The size adapters inflate a two-column row and write a key and a value into it. The tag
 * factories wrap TagListAdapter and TagListAdapterV2, and the order detail adapter shows plain
 * strings as uppercase chips. The overloads that take a list build the adapter and submit the data
 * in one call. setFlexBoxManagerToRecycleView lays the chips out in wrapping rows.
 */
package com.solneno.utils.productdetail;

import android.content.Context;

import java.util.List;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.R;
import com.solneno.ui.activity.pdp.TagListAdapterV2;
import com.solneno.ui.activity.productdetail.TagListAdapter;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.TagBean;
import com.solneno.ui.bean.kt.KeyValueBeanV2;
import com.solneno.ui.bean.kt.TagBeanV2;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

public class AdapterUtils {
    public static BaseQuickAdapter<KeyValueBean, QuickViewHolder> getSkuSizeAdapter() {
        return new BaseQuickAdapter<KeyValueBean, QuickViewHolder>() {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_skusize, viewGroup);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable KeyValueBean value) {
                // A row with a null bean, or with an empty key or value, is not bound, so nothing
                // is written to tvSizeName or tvSizeValue for it.
                if (value == null) {
                    return;
                }
                if (TextUtils.isEmpty(value.key) || TextUtils.isEmpty(value.value)) {
                    return;
                }
                holder.setText(R.id.tvSizeName, value.key);
                holder.setText(R.id.tvSizeValue, value.value);
            }
        };
    }

    /**
     * Binds the same way as getSkuSizeAdapter, but reads KeyValueBeanV2 through its getters and
     * inflates the v2 row layout.
     */
    public static BaseQuickAdapter<KeyValueBeanV2, QuickViewHolder> getSkuSizeAdapterV2() {
        return new BaseQuickAdapter<KeyValueBeanV2, QuickViewHolder>() {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_skusize_v2, viewGroup);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable KeyValueBeanV2 value) {
                if (value == null) {
                    return;
                }
                if (TextUtils.isEmpty(value.getKey()) || TextUtils.isEmpty(value.getValue())) {
                    return;
                }
                holder.setText(R.id.tvSizeName, value.getKey());
                holder.setText(R.id.tvSizeValue, value.getValue());
            }
        };
    }

    public static BaseQuickAdapter<TagBean, QuickViewHolder> getTagListAdapter(boolean isSelect) {
        return new TagListAdapter(isSelect);
    }

    /** The tag chips of a product page, filled with the given tags (no popup on touch). */
    public static BaseQuickAdapter<TagBean, QuickViewHolder> getTagListAdapter(List<TagBean> tags, Context context) {
        // Builds the adapter with isSelect set to false, then fills it with submitList before
        // returning it.
        BaseQuickAdapter<TagBean, QuickViewHolder> adapter = getTagListAdapter(false);
        adapter.submitList(tags);
        return adapter;
    }

    /** The sku size chips, filled with the given rows. */
    public static BaseQuickAdapter<KeyValueBean, QuickViewHolder> getSkuSizeAdapter(List<KeyValueBean> rows) {
        // The returned adapter already holds the rows, so the caller only has to attach it to a
        // RecyclerView.
        BaseQuickAdapter<KeyValueBean, QuickViewHolder> adapter = getSkuSizeAdapter();
        adapter.submitList(rows);
        return adapter;
    }

    public static BaseQuickAdapter<TagBeanV2, QuickViewHolder> getTagListAdapterV2(boolean isSelect) {
        return new TagListAdapterV2(isSelect);
    }


    public static BaseQuickAdapter<String, QuickViewHolder> getOrderDetailTagAdapter(Context context) {
        // The method's context argument is captured for the text color in onBindViewHolder. In
        // onCreateViewHolder, the parameter with the same name hides it.
        return new BaseQuickAdapter<String, QuickViewHolder>() {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_tag_productdetail, viewGroup);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable String value) {

                // A null or empty string leaves the chip unbound.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // The background drawable, text color and leaf visibility are set on every bind,
                // so each chip looks the same whatever the defaults of the item_tag_productdetail
                // layout.
                holder.getView(R.id.rlTagItemContainer).setBackgroundResource(R.drawable.bg_d2f9ff_corner_9);
                FontsTextView tvTagName = holder.getView(R.id.tvTagName);

                // The text is shown in uppercase, so "final sale" becomes "FINAL SALE".
                tvTagName.setText(value.toUpperCase());
                tvTagName.setTextColor(context.getResources().getColor(R.color.color_0248D2));
                holder.getView(R.id.ivLittleLeaf).setVisibility(View.GONE);
            }
        };
    }

    public static void setFlexBoxManagerToRecycleView(RecyclerView recycleView, Context context) {
        // Both scroll directions are turned off, so the RecyclerView never scrolls its chips
        // itself. Together with the wrap setting below, extra chips go onto new lines instead of
        // running off to the side.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        //设置主轴排列方式
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置所有子元素在主轴上的对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recycleView.setLayoutManager(flexboxLayoutManager);
    }
}
