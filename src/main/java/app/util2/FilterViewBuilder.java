/*
 * Builds the header views and dropdown panels of a filter bar from filter rows. For each row keyed
 * sortId, categoryId or sizeId that has data, addFilterViews adds a styled header text view to
 * views, a matching panel to holders and that panel's content view to filterViews, then marks the
 * header unselected in map. The caller owns and supplies all the lists, and they are appended to,
 * not cleared.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.TreeValueBeanV2;
import com.solneno.ui.filter.DropListViewCategoryType;
import com.solneno.widget.fonts.FontsTextView;

import java.util.HashMap;
import java.util.List;

import app.filter.FilterPanel;
import app.filter.FilterPanelListener;
import app.filter.SizeFilterPanel;
import app.filter.SortFilterPanel;

public class FilterViewBuilder {

    public static void addFilterViews(List<FilterRowListBean> filters, Context context,
                                      List<View> views, FilterPanelListener listener,
                                      List<FilterPanel> holders, List<View> filterViews, HashMap<Integer, Boolean> map, int high) {
        int index = 0;
        for (int i = 0; i < filters.size(); i++) {
            FilterRowListBean bean = filters.get(i);
            // Rows with any other key are skipped entirely and use up no index.
            if ("sortId".equals(bean.rowKey) || "categoryId".equals(bean.rowKey)
                    || "sizeId".equals(bean.rowKey)) {
                // A row counts as having data when any one of its three value lists is non-empty.
                if (AppUtils.isListNotEmpty(bean.rowValue) ||
                        AppUtils.isListNotEmpty(bean.treeValue) ||
                        AppUtils.isListNotEmpty(bean.treeValueV2)) {
                    FontsTextView view = new FontsTextView(context);
                    view.setTextFont(2);
                    view.setSingleLine();
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setGravity(Gravity.CENTER);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(40)));
                    view.setTextColor(ContextCompat.getColor(context, 2131099746));
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231550), null);
                    view.setCompoundDrawablePadding(AppUtils.dpToPx(5));
                    view.setText(bean.i18nRowName);
                    view.toUpperCaseText();
                    view.setTag(bean.i18nRowName);
                    if ("sortId".equals(bean.rowKey)) {
                        SortFilterPanel panel = new SortFilterPanel(context, listener);
                        panel.bindData(bean);
                        holders.add(panel);
                        filterViews.add(panel.getView());
                    } else if ("categoryId".equals(bean.rowKey)) {
                        DropListViewCategoryType drop = new DropListViewCategoryType(context, listener);
                        drop.bindFilterRow(bean);
                        holders.add(drop);
                        // A positive high caps the category list at high minus 62dp; zero or less
                        // leaves the list at its default height.
                        if (high > 0) {
                            drop.setListHeight(high - DeviceUtils.dpToPx(62));
                        }
                        filterViews.add(drop.getCategoryView());
                    } else if ("sizeId".equals(bean.rowKey)) {
                        List<TreeValueBeanV2> treeList = bean.treeValueV2;
                        if (treeList == null || treeList.isEmpty()) {
                            // A size row that has only rowValue or treeValue data is dropped here,
                            // before its header is added, so views, holders and filterViews stay
                            // the same length and stay aligned by position.
                            continue;
                        }
                        SizeFilterPanel panel = new SizeFilterPanel(context, listener, high > 0);
                        panel.bindData(bean);
                        holders.add(panel);
                        filterViews.add(panel.getView());
                    }
                    views.add(view);
                    // index counts only headers that were actually added, so map keys are header
                    // positions: for rows [colorId, sortId, sizeId] the sort header gets 0 and the
                    // size header gets 1. It restarts at 0 on each call, so keys from an earlier
                    // call are overwritten.
                    map.put(index, false);
                    index++;
                }
            }
        }
    }

}
