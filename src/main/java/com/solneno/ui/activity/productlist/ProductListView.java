/*
 * Display contract for a general product-list screen, covering progress, toasts, share info,
 * paging, totals, list and filter rendering, the title and a suspension window.
 * ProductListPromotionPresenter does not use it; that presenter drives ProductListPromotionView
 * instead.
 */
package com.solneno.ui.activity.productlist;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ShareInfoVOBean;
import com.solneno.ui.bean.kt.SuspensionWindow;

import java.util.List;

public interface ProductListView extends BaseView {
    void hideLoading2();

    void showProgress(int curr, int total);

    void showToast(String msg);

    void showShareInfo(ShareInfoVOBean item);

    void showRefreshing();

    void showPageInfo(PageInfoBean item, int pageNo);

    void showEmptyView2();

    void showProductList(ProductList data);

    void showNoMore();

    void showTotalCount(int totalSize);

    void showContent(int noMore);

    void onMoreLoaded();

    void showBackTop();

    void hideTopBar();

    void showList(ProductList data, String sceneName, String containerName);

    void showFilters(String listTitle, List<FilterRowListBean> filterRowData, boolean canNotSlideTop);

    void showTitle(String s);

    void showSuspensionWindow(SuspensionWindow item);
}
