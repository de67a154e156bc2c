/*
 * Screen contract that the promotion presenter drives, on top of the loading calls in BaseView: a
 * header with title, tab price filters and filter rows, a total count, paging signals, errors and
 * the empty state.
 */
package com.solneno.ui.activity.productlist;

import com.solneno.base.BaseView;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.RowValueBean;

import java.util.List;

public interface ProductListPromotionView extends BaseView {

    void showHeader(String title, List<RowValueBean> tabPriceFilters, List<FilterRowListBean> filters, boolean hideExpandedFilterTips);

    void onMoreLoaded();

    void showContent(int noMore);

    void showTotalCount(int totalSize);

    void showNoMore();

    void showError(ResultException e);

    void showEmpty();
}
