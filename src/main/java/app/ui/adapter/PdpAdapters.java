/*
 * Builds RecyclerView adapters and layout. The two key-value adapters write an item's key and
 * value into two text views of a row layout. The two tag adapters come from the tag list classes
 * with a popup flag. A helper lays a RecyclerView out as wrapping flexbox rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.ui.activity.pdp.TagListAdapter;
import com.solneno.ui.activity.pdp.TagListAdapterV2;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.TagBean;
import com.solneno.ui.bean.kt.KeyValueBeanV2;
import com.solneno.ui.bean.kt.TagBeanV2;
import com.google.android.flexbox.FlexboxLayoutManager;

public class PdpAdapters {
    public static BaseQuickAdapter<KeyValueBeanV2, QuickViewHolder> createKeyValueAdapterV2() {
        return new BaseQuickAdapter<KeyValueBeanV2, QuickViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable KeyValueBeanV2 item) {
                // Rows whose item is null, or whose key or value is empty, skip both setText
                // calls, so their text views are not set for that item.
                if (item != null && !TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getValue())) {
                    holder.setText(2131364701, item.getKey());
                    holder.setText(2131364707, item.getValue());
                }
            }

            @Override
            @NonNull
            public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(2131558880, parent);
            }
        };
    }

    public static BaseQuickAdapter<TagBean, QuickViewHolder> createTagAdapter(boolean showPopupOnTouch) {
        // The flag goes unchanged to the tag adapter, which decides how it is used.
        return new TagListAdapter(showPopupOnTouch);
    }

    public static BaseQuickAdapter<KeyValueBean, QuickViewHolder> createKeyValueAdapter() {
        return new BaseQuickAdapter<KeyValueBean, QuickViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable KeyValueBean item) {
                if (item != null && !TextUtils.isEmpty(item.key) && !TextUtils.isEmpty(item.value)) {
                    holder.setText(2131364701, item.key);
                    holder.setText(2131364707, item.value);
                }
            }

            @Override
            @NonNull
            public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                // Uses the same text view ids as the V2 adapter but inflates a different row
                // layout.
                return new QuickViewHolder(2131558879, parent);
            }
        };
    }

    public static BaseQuickAdapter<TagBeanV2, QuickViewHolder> createTagAdapterV2(boolean showPopupOnTouch) {
        return new TagListAdapterV2(showPopupOnTouch);
    }

    // Attaches a non-scrolling flexbox layout to the list.
    public static void setupFlexboxLayout(RecyclerView recyclerView, Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {return false;}

            @Override
            public boolean canScrollHorizontally() {return false;}
        };
        // These flexbox constants are row direction (0), wrap (1) and flex-start justification
        // (0), so items run left to right and continue on new lines when a row fills.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(layoutManager);
    }
}
