/*
 * Shows one promotion's product grid with optional row tabs and drop-down filter panels, acting as
 * the view for ProductListPromotionPresenter. onCreate builds the presenter before initView
 * because the adapter is bound to the presenter's product list; loadData then passes the promotion
 * source and id and requests the first page. The presenter answers through the view callbacks:
 * showHeader builds tabs and panels once and later only rebinds their data, and the content
 * callbacks drive the refresh layout. Panel events pass through mFilterPanelListener into the
 * presenter's selected values, then notifyPanels updates badges and sibling panels and refresh
 * reloads the list.
 */
package com.solneno.ui.activity.productlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.SessionState;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.manager.AxonAnalytics;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.PageTracker;
import com.solneno.network.result.ResultException;
import com.solneno.ui.DropDownMenuV2;
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration;
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager;
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.FilterValueBean;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.filter.DropListViewCategoryType;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.LoadStatusViewExtKt;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.layoutmanager.CiderGridLayoutManager;
import com.solneno.widget.tab.CiderTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.comments.CartUpdatedEvent;

import app.filter.FilterPanel;
import app.filter.FilterPanelListener;
import app.filter.FilterPanelView;
import app.filter.SizeFilterPanel;
import app.filter.SortFilterPanel;

import app.util2.AppUtils;
import app.util2.CartTipManager;
import app.util2.FilterViewBuilder;
import app.util2.ToastUtils;

import app.route.RouterHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * The screen is reached through this route path, and the Autowired fields below are filled from
 * that route's extras.
 */
@Route(path = "/product/list_promotion")
public class ProductListPromotionActivity extends BaseActivity implements ProductListPromotionView {

    public CiderTabLayout tabLayout;
    public DropDownMenuV2 dropDownMenu;
    public View contentView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadStatusView loadStatusView;
    public DressProductItemDecoration itemDecoration;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public ProductListPromotionPresenter presenter;
    public ProductForWishListAdapter wishListAdapter;
    public String headerTitle;
    public View tabContainer;
    public TextView sortBadgeView;
    public TextView filterBadgeView;
    public ImageView guideView;
    /**
     * Final and created with the activity, so onPause, onResume and onDestroy can use it whether
     * or not any list content was shown.
     */
    public final VideoViewManager videoViewManager = new VideoViewManager();
    /**
     * Filled by the first showHeader that has filter rows; whether it is empty decides if a later
     * header rebuilds the menu or only rebinds panel data.
     */
    public List<FilterPanel> filterPanels = new ArrayList<>();
    /**
     * Holds the first non-empty tab row list; once set, setupTabs ignores any new list.
     */
    public List<RowValueBean> rowValues;
    public List<String> tabNames = new ArrayList<>();

    /**
     * 活动标题
     */
    @Autowired(name = "promotionTitle")
    public String promotionTitle;

    /**
     * 活动来源
     */
    @Autowired(name = "promotion_source")
    public String promotionSource;

    /**
     * 活动ID
     */
    @Autowired(name = "promotionId")
    public int promotionId;

    /**
     * Kept as a string and returned unchanged by getIsAppStartRouter.
     */
    @Autowired(name = "isAppStartRouter")
    public String isAppStartRouter;

    public FontsTextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        // 页面埋点：在页面创建时调用 PageTracker.trackPage
        PageTracker.trackPage("cart_combine");
        setTopRightView(false,false);

        getTopBar().setCustomView(R.layout.top_bar_home, true, null);

        titleView = getTopBar().findViewById(R.id.centerTitleId);
        titleView.setText(promotionTitle);
        titleView.toUpperCaseText();
        // Created ahead of initView, since initView hands presenter.getProductList() to the
        // adapter; swapping the two calls would dereference a null presenter.
        presenter = new ProductListPromotionPresenter(this,new ProductListPromotionInteractor());
        initView();
        loadData();

    }

    private void initView() {

        getTopBar().hideOverlay();

        tabContainer = findViewById(R.id.tabContainer);
        tabLayout = findViewById(R.id.tabLayout);
        guideView = findViewById(R.id.guideView);
        dropDownMenu = findViewById(R.id.dropDownMenu);

        // Inflated without a parent; showHeader later hands it to dropDownMenu.setDropDownMenu as
        // the menu's content view.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_product_list, null);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        loadStatusView = contentView.findViewById(R.id.loadStatusView);

        int dp0 = AppUtils.dpToPxWithContext(mActivity, 0.0F);
        int dp2 = AppUtils.dpToPxWithContext(mActivity, 2.0F);
        int dp12 = AppUtils.dpToPxWithContext(mActivity, 12.0F);
        itemDecoration = new DressProductItemDecoration(0, dp0, dp2, dp12);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setNestedScrollingEnabled(true);

        wishListAdapter = new ProductForWishListAdapter(mActivity, presenter.getProductList(), recyclerView);
        // Tapping a product either adds it straight to the cart or opens the quick-add route, and
        // in both cases reports the click and tracks exposure and SKU selection. The product comes
        // from the clicked view's tag, and a view without a tag is ignored.
        wishListAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductListBean tag = (ProductListBean) view.getTag();
                if(null == tag) {
                    return;
                }
                // The page defaults to 1 when the product has no pageInfo and is otherwise taken
                // from pageInfo.currentPage.
                int page = 1;
                if(null != tag.pageInfo) {
                    page = tag.pageInfo.currentPage;
                }

                String productListTitle = tag.listTitle;
                CartTipManager.setCurrentTipType(ProductListPromotionActivity.class.getSimpleName());

                // The position in the key is one-based: a product at productHolderIndex 0 is
                // reported as "1", index 4 as "5".
                String spm = CompanyReportPointManager.getInstance().buildCacheKey(
                    tag.pageName, tag.sectionId, String.valueOf(tag.productHolderIndex + 1));//传递增长埋点参数
                // The container key pairs the container name with the product id prefixed by "P-",
                // so product 42 becomes "P-42".
                String scm = CompanyReportPointManager.getInstance()
                    .buildContainerKey(tag.containerName, "P-" + tag.productId);
                Map<String, Object> reportMap = new HashMap<>();
                reportMap.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
                reportMap.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
                reportMap.put("stagEventInfo", CompanyReportPointManager.getInstance()
                    .buildStrategyString(stagEventMap));
                Map<String, String> pointTracking = tag.pointTracking;
                if (pointTracking != null) {
                    // Added last, so a pointTracking entry with the same key as one of the three
                    // entries above replaces it.
                    reportMap.putAll(pointTracking);
                }
                CompanyReportPointManager.getInstance().reportQuickAddToShoppingBag(spm, scm, reportMap);
                ProductListBean.SkipAddItemPopViewInfoBean skipAddItemPopViewInfo = tag.skipAddItemPopViewInfo;
                // The direct add needs the pop-view info present, skipAddItemPopView exactly 1, a
                // skuId above 0 and a non-empty businessTracking. If any of these fails, for
                // example with skuId 0, the quick-add route opens instead.
                if (skipAddItemPopViewInfo!=null && skipAddItemPopViewInfo.skipAddItemPopView==1 && skipAddItemPopViewInfo.skuId >0 && !TextUtils.isEmpty(tag.businessTracking)) {
                    // A null or empty size becomes "" so the presenter receives a string either
                    // way.
                    String size = TextUtils.isEmpty(skipAddItemPopViewInfo.size) ? "":tag.skipAddItemPopViewInfo.size;
                    presenter.addToCart(tag, spm, reportMap, skipAddItemPopViewInfo.skuId, "", 0, "", size,
                        "", "", "", "", "", "", "", "", "", "", "",
                        productListTitle,
                        "", "", "", "",
                        String.valueOf(1), tag.businessTracking);
                    AxonAnalytics.trackAddToCart(tag);
                }else {
                    RouterHelper
                        .openQuickAddCartWithDefault(0, page, tag.productHolderIndex, tag.productId, 0, 1,
                            2,
                            "quick_add_cart",
                            "0", productListTitle, tag.listSource, tag.productName,
                            tag.businessTracking, "");
                }

                TrackingFacade.getInstance().trackProductListExposure(tag);
                List<ProductListBean> allProducts = presenter.getProductList();
                String itemIndex = "";
                if(null != allProducts) {
                    // itemIndex is the product's zero-based position in the presenter's list as
                    // text, e.g. "3" for the fourth item. It stays empty when the list is null or
                    // does not contain the product.
                    if(allProducts.contains(tag)) {
                        itemIndex = allProducts.indexOf(tag) + "";
                    }
                }
                TrackingFacade.getInstance().trackSkuSelect(itemIndex,tag.productId, tag.spuCode,
                    tag.productName, "ProductList",
                    String.valueOf(SessionState.getInstance().lastUpdateTime));
            }
        });

        wishListAdapter.setFilterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the presenter's filters and reloads, then calls notifyPanels with no
                // source panel, so the badges follow the new count and every panel receives
                // onQueryChanged(null).
                presenter.resetFilters();
                refresh();
                notifyPanels(null, null);
            }
        });
        recyclerView.setAdapter(wishListAdapter);
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        gridLayoutManager = new CiderGridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 100, 200, 800 and 815 take one of the two columns, so two sit side by
                // side; every other type spans the full width.
                int itemViewType = wishListAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case 100:
                    case 200:
                    case 800:
                    case 815:
                        return 1;
                    default:
                        return 2;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        // Load more asks the presenter for the next page, which ends in onMoreLoaded or
        // showNoMore; pull-to-refresh goes through refresh().
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    public void loadData() {
        // The source and id are stored on the presenter first, and only then does the first-page
        // load run, which takes no arguments.
        presenter.setPromotion(promotionSource,promotionId);
        presenter.loadFirstPageCombined();
    }

    private void setupTabs(List<RowValueBean> rowValues) {
        // Only the first non-empty row list is used: later non-empty lists return early, so the
        // tabs and their selection are not rebuilt. A list that isListNotEmpty rejects hides the
        // container, even after tabs were set up.
        if (AppUtils.isListNotEmpty(rowValues)) {
            if (this.rowValues != null) {
                return;
            }
            tabContainer.setVisibility(View.VISIBLE);
            this.rowValues = rowValues;
            tabNames.clear();
            // Each RowValueBean is read as a FilterValueBean and adds its rowName as a tab label
            // in list order, so tab index i maps to rowValues.get(i).
            for (FilterValueBean rowValue : rowValues) {
                tabNames.add(rowValue.rowName);
            }
            tabLayout.setTabList(tabNames, 0);
            tabLayout.addGuideView(guideView);
            tabLayout.setOnTabClickListener(new CiderTabLayout.OnTabClickListener() {
                @Override
                public void onTabSelected(int index) {
                    // Out-of-range indexes are ignored. A valid tab resets the filters before
                    // selecting its row and reloading.
                    if (index < 0 || index >= rowValues.size()) return;
                    presenter.resetFilters();
                    presenter.setSelectedRow(rowValues.get(index));
                    refresh();
                }
            });
        } else {
            tabContainer.setVisibility(View.GONE);
        }
    }

    private void refresh() {
        presenter.refresh();
    }

    private void notifyPanels(FilterPanel panel, String rowKey) {
        // Both badges show the same active-filter count, e.g. 3 filters put "3" on each, and both
        // are hidden at 0. Either badge may be null before showHeader has built it, which the null
        // checks allow.
        int filterCount = presenter.countActiveFilters();
        if (filterCount > 0) {
            if (filterBadgeView != null) {
                filterBadgeView.setVisibility(View.VISIBLE);
                filterBadgeView.setText(String.valueOf(filterCount));
            }
            if (sortBadgeView != null) {
                sortBadgeView.setVisibility(View.VISIBLE);
                sortBadgeView.setText(String.valueOf(filterCount));
            }
        } else {
            if (filterBadgeView != null) {
                filterBadgeView.setVisibility(View.GONE);
            }
            if (sortBadgeView != null) {
                sortBadgeView.setVisibility(View.GONE);
            }
        }
        // The panel that raised the change is skipped so it is not told about its own edit;
        // passing null as the panel notifies every panel.
        if (filterPanels != null && filterPanels.size() > 0) {
            for (FilterPanel fp : filterPanels) {
                if (panel != fp) {
                    fp.onQueryChanged(rowKey);
                }
            }
        }
    }

    private void applyFilterRows(List<FilterRowListBean> rowListBeans) {
        // Only sort, category and size rows with at least one non-empty value list are bound to
        // their dedicated panel, and size rows also need treeValueV2 entries. Every row, bound or
        // not, is then passed to the combined filter panel.
        if (AppUtils.isListNotEmpty(rowListBeans)) {
            for (int k = 0; k < rowListBeans.size(); k++) {
                FilterRowListBean filterRowListBean = rowListBeans.get(k);
                if (("sortId".equals(filterRowListBean.rowKey) || "categoryId".equals(filterRowListBean.rowKey)
                    || "sizeId".equals(filterRowListBean.rowKey))
                    && (AppUtils.isListNotEmpty(filterRowListBean.rowValue)
                    || AppUtils.isListNotEmpty(filterRowListBean.treeValue) ||
                    AppUtils.isListNotEmpty(filterRowListBean.treeValueV2))
                ) {
                }else {
                    continue;
                }
                if ("sortId".equals(filterRowListBean.rowKey)) {
                    ((SortFilterPanel) findSortPanel()).bindData(filterRowListBean);
                } else if ("categoryId".equals(filterRowListBean.rowKey)) {
                    ((DropListViewCategoryType) findCategoryPanel()).bindFilterRow(filterRowListBean);
                } else if ("sizeId".equals(filterRowListBean.rowKey)) {
                    if (filterRowListBean.treeValueV2 == null || filterRowListBean.treeValueV2.size() == 0) {
                        continue;
                    }
                    ((SizeFilterPanel) findSizePanel()).bindData(filterRowListBean);
                }
            }
            ((FilterPanelView) findFilterPanelView()).bindRows(rowListBeans);

        }
    }

    /**
     * This finder and the three below each return the first panel in filterPanels of their type,
     * or null when there is none.
     */
    private FilterPanel findFilterPanelView() {
        if (AppUtils.isListNotEmpty(filterPanels)) {
            for (FilterPanel filterPanel : filterPanels) {
                if (filterPanel instanceof FilterPanelView) return filterPanel;
            }
        }
        return null;
    }

    private FilterPanel findCategoryPanel() {
        if (AppUtils.isListNotEmpty(filterPanels)) {
            for (FilterPanel filterPanel : filterPanels) {
                if (filterPanel instanceof DropListViewCategoryType) return filterPanel;
            }
        }
        return null;
    }

    private FilterPanel findSizePanel() {
        if (AppUtils.isListNotEmpty(filterPanels)) {
            for (FilterPanel filterPanel : filterPanels) {
                if (filterPanel instanceof SizeFilterPanel) return filterPanel;
            }
        }
        return null;
    }

    private FilterPanel findSortPanel() {
        if (AppUtils.isListNotEmpty(filterPanels)) {
            for (FilterPanel filterPanel : filterPanels) {
                if (filterPanel instanceof SortFilterPanel) return filterPanel;
            }
        }
        return null;
    }

    @Override
    public void showHeader(String title,
                           List<RowValueBean> rowValues,
                           List<FilterRowListBean> rowListBeans,
                           boolean titleScroll) {
        // Panels already exist after the first header with filter rows, so a later header only
        // rebinds panel data and leaves the tabs, title and menu as they were built.
        if (AppUtils.isListNotEmpty(filterPanels)) {
            applyFilterRows(rowListBeans);
            return;
        }
        setupTabs(rowValues);
        headerTitle = title;
        List<View> menuViews = new ArrayList<>();
        List<View> menuTabs = new ArrayList<>();
        // Reset before the build; it stays null unless filter rows create the sort tab, and
        // notifyPanels skips a null badge.
        sortBadgeView = null;
        HashMap<Integer, Boolean> expandedStateMap = new HashMap<>();
        dropDownMenu.setCategorySource("checkout_page");
        View sortTab = null;
        ImageView arrow = null;
        if (rowListBeans != null && rowListBeans.size() > 0){
            // The builder receives the shared tab, view and panel lists and the state map; the
            // filter tab and the combined panel are appended after whatever it adds.
            FilterViewBuilder.addFilterViews(rowListBeans, getCon(), menuTabs,
                mFilterPanelListener, filterPanels, menuViews, expandedStateMap, 0);
            View filterTab = LayoutInflater.from(getCon()).inflate(R.layout.layout_header_action_item, null);
            ((FontsTextView) filterTab.findViewById(R.id.tabLabel)).toUpperCaseText();
            filterBadgeView = filterTab.findViewById(R.id.tabBadge);
            filterTab.setTag(TranslationManager.getTranslationOrResource("static.common.filter",R.string.static_common_filter));
            menuTabs.add(filterTab);

            FilterPanelView filterPanelView = new FilterPanelView(getCon(), mFilterPanelListener, 0);
            filterPanelView.bindRows(rowListBeans);
            filterPanels.add(filterPanelView);
            menuViews.add(filterPanelView.getContentView());
            // Keyed by the map's current size, e.g. 2 when two entries already exist, and it
            // starts collapsed.
            expandedStateMap.put(expandedStateMap.size(), false);

            sortTab = LayoutInflater.from(getCon()).inflate(R.layout.layout_header_sort_item, null);
            // The sort tab is built hidden, yet its badge and arrow are still looked up and passed
            // to the drop-down menu.
            sortTab.setVisibility(View.GONE);
            ((FontsTextView) sortTab.findViewById(R.id.sortLabel)).toUpperCaseText();
            sortBadgeView = sortTab.findViewById(R.id.tabBadge);
            arrow = sortTab.findViewById(R.id.tabIcon);
        }

        // Without filter rows the menu gets empty lists and a null sort tab and arrow.
        // filterPanels then stays empty, so the next showHeader runs this full setup again.
        dropDownMenu.setDropDownMenu(menuTabs, sortTab, arrow, menuViews, expandedStateMap, contentView);
        notifyPanels(null, null);
    }

    @Override
    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }

    @Subscribe
    public void getNewBagNum(CartUpdatedEvent cartUpdatedEventBus) {
        // A cart update event goes straight to presenter.release2; the event's content is not
        // read.
        presenter.release2();
    }

    @Override
    public void onMoreLoaded() {
        // Stops the load-more animation and re-enables paging, which showNoMore may have turned
        // off.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        wishListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContent(int total) {
        // Hides the status view, stops the refresh animation, re-enables paging and jumps back to
        // the top of the list.
        LoadStatusViewExtKt.goneView(loadStatusView);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        wishListAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void showTotalCount(int totalCount) {
        if (filterPanels != null && filterPanels.size() > 0) {
            String name = TranslationManager.getTranslationOrResource("static.common.viewResults", R.string.static_common_viewResults);
            // Counts above 1000 are capped in the label: 1500 gives "name (1000+)", 37 gives "name
            // (37)", and 0 shows the plain name. Every panel gets the same title.
            String productNum = totalCount > 1000 ? "1000+" : totalCount + "";
            String subTitle = totalCount > 0 ? name + " (" + productNum + ")" : name;
            for (FilterPanel filterPanel : filterPanels) {
                filterPanel.setTitle(subTitle);
            }
        }
    }

    @Override
    public void showNoMore() {
        refreshLayout.finishLoadMore();
        // Paging stays off until onMoreLoaded or showContent turns it back on.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showError(ResultException e) {
        // Shows the error message, then falls back to the empty state, whose view retries on
        // click.
        ToastUtils.showShortToast(e.getMsg());
        showEmpty();
    }

    @Override
    public void showEmpty() {
        // Clicking the error view retries through refresh().
        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    /**
     * Keeps the presenter's selected values in step with the panels. Selecting, deselecting and
     * resetting reload the list, while applying or clearing a value only updates the badges and
     * sibling panels.
     */
    public FilterPanelListener mFilterPanelListener = new FilterPanelListener() {

        @Override
        public void onFilterApplied(FilterPanel filterPanel, FilterValueBean filterValueBean) {
            // Removes the value from the presenter's selection and updates the badges and other
            // panels without reloading the list.
            presenter.removeSelectedValue(filterValueBean);
            notifyPanels(filterPanel, filterValueBean != null ? filterValueBean.rowKey : "");
        }

        @Override
        public void onItemSelected(FilterPanel filterPanel, FilterValueBean filterValueBean) {
            // A repeat selection is not added a second time and leaves the badges untouched.
            if (presenter.getSelectedValues().contains(filterValueBean)) {
                // 如果是价格拖动组件，就刷新列表
                if ("slidePriceId".equals(filterValueBean.rowKey)) {
                    refresh();
                }
                return;
            }
            // A new value is added, the other panels are told its rowKey, and then the list
            // reloads.
            presenter.addFilterValue(filterValueBean);
            notifyPanels(filterPanel, filterValueBean != null ? filterValueBean.rowKey : "");
            refresh();
        }

        @Override
        public void onViewResults() {
            dropDownMenu.closePopup();
        }

        @Override
        public void onItemDeselected(FilterPanel filterPanel, FilterValueBean filterValueBean) {
            // Reloads only when the removal reports a change, so deselecting a value that was not
            // selected does nothing.
            if (presenter.removeSelectedValue(filterValueBean)) {
                notifyPanels(filterPanel, filterValueBean != null ? filterValueBean.rowKey : "");
                refresh();
            }
        }

        @Override
        public void onItemCleared(FilterPanel filterPanel, FilterValueBean filterValueBean) {
            // Adds the value if it is absent and updates the panels, but does not reload the list.
            if (presenter.getSelectedValues().contains(filterValueBean)) return;
            presenter.addFilterValue(filterValueBean);
            notifyPanels(filterPanel, filterValueBean != null ? filterValueBean.rowKey : "");
        }

        @Override
        public void onResetFilters(FilterPanel filterPanel) {
            // Only a reset that reports a change notifies the panels with an empty row key and
            // reloads.
            if (presenter.resetFilters()) {
                notifyPanels(filterPanel, "");
                refresh();
            }
        }

        @Override
        public void onCloseRequested() {
            refresh();
        }

        @Override
        public void onFilterClosed() {
            // Closing the drop-down asks every panel to refresh its own display.
            if (filterPanels != null && filterPanels.size() > 0) {
                for (FilterPanel filterPanel : filterPanels) {
                    filterPanel.onRefresh();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面埋点：在页面销毁时调用 PageTracker.removePage
        PageTracker.removePage("cart_combine");
        // The adapter is released once and then nulled, so a second destroy finds nothing to
        // release.
        if(null != wishListAdapter) {
            wishListAdapter.release();
            wishListAdapter = null;
        }
        videoViewManager.releaseParent(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resumePausedVideos in onResume.
        videoViewManager.pauseVisibleVideos(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoViewManager.resumePausedVideos();
    }

}
