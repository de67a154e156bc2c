/*
 * Builds one header tab and one dropdown panel for each filter row whose key is sortId, categoryId
 * or sizeId and that has any rowValue, treeValue or treeValueV2 values. For each kept row it
 * appends a styled text tab to tabsBackgroundViewsList, the panel to dropViews and the panel's
 * show view to showViews, and puts a false entry in showStatusMap, so the four collections stay
 * aligned by tabIndex. Rows with other keys, rows with no values, and sizeId rows without
 * treeValueV2 add nothing.
 */
package com.solneno.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.solneno.R;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.filter.DropListView;
import com.solneno.ui.activity.main.fragment.wishlistfragment.category.DropListViewCategoryType;
import com.solneno.ui.filter.DropListViewSortType;
import com.solneno.ui.filter.DropViewInterface;
import com.solneno.ui.filter.NewDropListViewSizeType;
import com.solneno.widget.fonts.FontsTextView;

import java.util.HashMap;
import java.util.List;
import app.util2.AppUtils;

public class FilterUtil {

  public static void initFilterTabs(List<FilterRowListBean> mRowList, Context mContext,List<View> tabsBackgroundViewsList,
                                    DropViewInterface dropViewCallBacks, List<DropListView> dropViews, List<View> showViews, HashMap<Integer, Boolean> showStatusMap, int scenesTabHeight) {
    int tabIndex = 0;
    // tabIndex counts only the tabs actually added, so it falls behind i whenever rows are
    // skipped.
    for(int i =0; i<mRowList.size(); i++){
      FilterRowListBean filterRowListBean = mRowList.get(i);
      if ("sortId".equals(filterRowListBean.rowKey) ||
          "categoryId".equals(filterRowListBean.rowKey) ||
          "sizeId".equals(filterRowListBean.rowKey)) {
        // 只有有值的rowKey才显示

        if(AppUtils.notEmpty(filterRowListBean.rowValue) || AppUtils.notEmpty(filterRowListBean.treeValue) || AppUtils.notEmpty(filterRowListBean.treeValueV2)){
          FontsTextView butt = new FontsTextView(mContext);
          butt.setTextFont(2);
          butt.setSingleLine();
          butt.setEllipsize(TextUtils.TruncateAt.END);
          butt.setGravity(Gravity.CENTER);
          butt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
          // The tab has a fixed 40 dp height, and its width fits the text.
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dip2px(40));
          butt.setLayoutParams(lp);
          butt.setTextColor(ContextCompat.getColor(mContext, R.color.bg_gray_333333));
          // The selector drawable sits to the right of the label.
          butt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.search_selector), null);
          butt.setCompoundDrawablePadding(AppUtils.dip2px(5));
          butt.setText(filterRowListBean.i18nRowName);
          butt.toUpperCase();
          butt.setTag(filterRowListBean.i18nRowName);

          if ("sortId".equals(filterRowListBean.rowKey)) {
            // The sort and size panels receive tabIndex, the position their tab will occupy.
            DropListViewSortType dropListViewSortType = new DropListViewSortType(mContext, dropViewCallBacks, filterRowListBean.rowType, tabIndex);
            dropListViewSortType.setFilterData(filterRowListBean);
            dropViews.add(dropListViewSortType);
            showViews.add(dropListViewSortType.getShowView());
          } else if ("categoryId".equals(filterRowListBean.rowKey)) {
            DropListViewCategoryType dropListViewCategoryType = new DropListViewCategoryType(mContext, dropViewCallBacks);
            dropListViewCategoryType.setFilterData(filterRowListBean);
            dropViews.add(dropListViewCategoryType);

            if (scenesTabHeight > 0) {
              // The category list gets the tab area height minus 62 dp; when scenesTabHeight is 0
              // or less, the list keeps its own default height.
              int listContainerHeight = scenesTabHeight - BlankJUtils.dp2px(62);
              dropListViewCategoryType.updateContentHeight(listContainerHeight);
            }

            showViews.add(dropListViewCategoryType.getShowView());
          } else if ("sizeId".equals(filterRowListBean.rowKey)) {
            if (filterRowListBean.treeValueV2 == null || filterRowListBean.treeValueV2.isEmpty()) {
              // Skipping here leaves the prepared tab unused and tabIndex unchanged, so no empty
              // size tab appears.
              continue;
            }
            // Any positive tab area height switches the size panel to its max-height layout.
            boolean useMaxHeight = scenesTabHeight > 0;
            NewDropListViewSizeType newDropListViewSizeType = new NewDropListViewSizeType(mContext, dropViewCallBacks, filterRowListBean.rowType, tabIndex, useMaxHeight);
            newDropListViewSizeType.setFilterData(filterRowListBean);
            dropViews.add(newDropListViewSizeType);
            showViews.add(newDropListViewSizeType.getShowView());
          }
          tabsBackgroundViewsList.add(butt);
          //筛选面板最初是隐藏的
          showStatusMap.put(tabIndex, false);
          tabIndex++;
        }
      }
    }
  }

}
