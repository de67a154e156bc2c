/*
 * Drives a product list screen: it requests list pages through the interactor, turns each response
 * into display rows, and hands the row list and paging state to the view. A first page or refresh
 * rebuilds `items` from scratch: header rows come first, then products de-duplicated by id through
 * `productIdSet`. Later pages, recommendation feeds and single "similar product" rows are appended
 * or inserted into that same list. Filter selections from the base filter presenter become request
 * maps and display labels through `buildFilterParams` and `putFilterValue`, and `resetAndReload`
 * sends them. The setters for search, special request, base params and tracking must run before
 * the first request, because every request and every row built reads those fields.
 */
package com.solneno.ui.activity.productlist;

import android.text.TextUtils;

import com.solneno.base.BaseModel;
import com.solneno.base.BaseView;
import com.solneno.base.SessionState;
import com.solneno.core.UserSession;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.BannerIntroductionBean;
import com.solneno.ui.bean.FilterValueBean;
import com.solneno.ui.bean.ImgSizeBean;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.bean.SearchResultAdsBean;
import com.solneno.ui.bean.TreeValueBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AddCartResultBean;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.widget.filter.BaseFilterPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.Logger2;
import app.util2.ToastUtils;

public class ProductListPresenter extends BaseFilterPresenter implements ProductListInteractor.ProductListCallback {


    public final ProductListView listView;
    public final ProductListInteractor interactor;

    /**
     * Used only for the recommendation requests in `fetchPage` and `loadProducts`. Each call sends
     * the current value and then advances it. Main-list paging goes through `pageInfo.currentPage`
     * instead.
     */
    public int currentPage = 1;           // 当前加载到第几页
    public int pageSize = 20;              // 每页加载多少个商品
    /**
     * `onFirstPageLoaded` adds one for each banner, introduction or countdown row it places ahead
     * of the products, so the first product row sits at this index.
     */
    public int headerCount = 0;          // 头部内容个数
    public boolean hasSearchEmptyItem = false;
    public boolean isFirstLoad = true;
    public PageInfoBean pageInfo;
    /**
     * Position of the countdown row in `items`, or -1 when the last first-page response produced
     * none.
     */
    public int countdownIndex = -1;
    public boolean isRecommendMode = false;

    /**
     * Read only by `requestProducts`, and only when the request is not a search.
     */
    public boolean useAltEndpoint = false;
    /**
     * Rows the view renders, in order: header rows, products, placeholder rows and recommended
     * products. Positions stored elsewhere (`selectedIndex`, `countdownIndex`) are indexes into
     * this list.
     */
    public List<ProductListBean> items = new ArrayList<>();
    /**
     * Ids of product rows already placed in `items`, so a product returned twice shows only once.
     * Id 0 is never filtered out.
     */
    public Set<Long> productIdSet = new HashSet<>();
    /**
     * De-duplicates recommended rows only. It is independent of `productIdSet` and is cleared
     * whenever a recommendation response reports page 1.
     */
    public Set<Long> recommendIdSet = new HashSet<>();
    /**
     * Every product received for the main list, duplicates included, unlike `items`.
     */
    public List<ProductListBean> allProducts = new ArrayList<>();
    /**
     * Index in `items` of the product picked through `selectProduct`, or -1 when none is picked.
     */
    public int selectedIndex = -1;
    /**
     * Count of similar-product rows inserted by `onHistoryLoaded`. `onProductsReloaded` also
     * overwrites it with the list size.
     */
    public int insertedCount = 0;
    public String trackingSource = "";
    public String trackingExtra = "";
    public HashMap<String, String> filterParams = new HashMap<>();    // 用来筛选的参数的key-value
    /**
     * Fixed request parameters. They are merged back into `filterParams` and `filterValues` after
     * every reset, so they survive filter clearing.
     */
    public Map<String, String> baseParams = new HashMap<>();
    public HashMap<String, String> filterValues = new HashMap<>();    // 用来展示的选中数据的key-value
    /**
     * Per display row name, the selected "id:name" pairs joined by "-", for example
     * "3:Red-5:Blue".
     */
    public HashMap<String, StringBuilder> displayLabels = new HashMap<>();
    public boolean isSearch = false;
    public boolean isBrowseRecord = false;
    public String queryText = "";
    public String searchStr = "";
    public boolean useSpecialRequest = false;
    public long specialId = 0L;
    public String specialType = "";
    public String currentPageName = "";
    /**
     * Sent with every `fetchPage` request. `loadFewResults` and `loadNoResults` set it just before
     * fetching.
     */
    public String emptyStateType = "SEARCH_NO_RESULT";
    public boolean recoSwitch = false;
    public SuspensionWindow suspensionWindow;

    /**
     * The casts require the view to be a `ProductListView` and the model a
     * `ProductListInteractor`; any other type throws `ClassCastException` here.
     */
    public ProductListPresenter(BaseView baseView, BaseModel baseModel) {
        super(baseView, baseModel);
        interactor = (ProductListInteractor) baseModel;
        listView = (ProductListView) baseView;
    }

    /**
     * Appends the placeholder shown when browse history is empty and calls `showContent` with a
     * fixed 2 rather than `headerCount`.
     */
    public final void addRecentlyViewedEmpty() {
        ProductListBean bean = new ProductListBean();
        bean.isEmptyRecentlyViewed = true;
        items.add(bean);
        listView.showContent(2);
    }

    /**
     * Treats the fetched data as a fresh first page under the two fixed page and section names. It
     * then requests recommendations from page 1, passing the ids of every row just built, header
     * rows included.
     */
    @Override
    public void onProductListFetched(ProductList data) {
        onFirstPageLoaded(data, "q0Rwr7", "7chRyM");
        loadProducts(true);
    }

    /**
     * Placeholder for a search with no results. It always starts a no-result recommendation fetch,
     * whether or not `recoSwitch` is on.
     */
    public final void addSearchEmptyItem() {
        ProductListBean emptyBean = new ProductListBean();
        emptyBean.isEmptyWithSearch = true;
        emptyBean.searchStr = searchStr;
        items.add(emptyBean);
        hasSearchEmptyItem = true;
        listView.showContent(headerCount);
        loadNoResults();
    }

    /**
     * A null window is handled like `onSuspensionWindowFailed`: the stored window is cleared and
     * the loading indicator is hidden.
     */
    @Override
    public void onSuspensionWindowLoaded(SuspensionWindow data) {
        if (data == null) {
            this.suspensionWindow = null;
            listView.hideLoading2();
        } else {
            this.suspensionWindow = data;
            listView.showSuspensionWindow(this.suspensionWindow);
        }
    }

    /**
     * Builds a comma-joined id string from items around selectedIndex. It covers up to 5
     * positions before it and 4 after, and skips the selected position and ids <= 0. Example:
     * selectedIndex 7 with 20 rows gives the ids at 2..6 and 8..11. Returns "" when the list
     * is empty or nothing is selected.
     */
    public String getNearbyProductIds() {
        if (AppUtils.isListNotEmpty(items) && selectedIndex >= 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = Math.max(selectedIndex - 5, 0); i < Math.min(selectedIndex + 5, items.size()); i++) {
                if (selectedIndex != i) {
                    ProductListBean bean = items.get(i);
                    if (bean != null && bean.productId > 0) {
                        // `TextUtils.isEmpty` accepts the builder as a `CharSequence`, so only the
                        // first id goes in without a leading comma; for example, ids 4 and 9 give
                        // "4,9".
                        if (TextUtils.isEmpty(sb)) {
                            sb.append(bean.productId);
                        } else {
                            sb.append(",").append(bean.productId);
                        }
                    }
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getCountdownIndex() {
        return countdownIndex;
    }

    /**
     * Rebuilds the whole row list from a first-page or refresh response. Shared state is cleared,
     * header rows are added, and then products are added in order. When the response has no
     * products, it falls back to a placeholder chosen by context.
     */
    @Override
    public void onFirstPageLoaded(ProductList data, String pageName, String sectionId) {
        Logger2.logLocation("第一次 或者 刷新 获取成功...");
        currentPageName = pageName;

        if (data.subscriptionStatus == Boolean.FALSE) {
            listView.showBackTop();
        }
        listView.showShareInfo(data.shareInfoVO);
        listView.showToast(data.collectionId);
        listView.showProductList(data);
        listView.hideEmptyAndErrorView();
        // Replacing `pageInfo` with the server's copy resets paging, so `loadNextPage` continues
        // from the page this response reports.
        pageInfo = data.pageInfo;

        // 更新filter row
        updateFilterRows(data.filterRowList);
        // The last argument is true when the response has no products.
        listView.showFilters(data.listTitle, getFilterRows(), !AppUtils.isListNotEmpty(data.productList));

        // 清空数据
        items.clear();
        allProducts.clear();
        productIdSet.clear();
        hasSearchEmptyItem = false;
        countdownIndex = -1;
        headerCount = 0;
        insertedCount = 0;
        recoSwitch = data.recoSwitch;

        // The total is shown only after the first load and only while filters are selected. In
        // every other case 0 is passed.
        if (!isFirstLoad && AppUtils.isListNotEmpty(getSelectedValues())) { //默认加载没有filter的时候不显示 货号 ，搜不到结果显示
            listView.showTotalCount(pageInfo != null ? pageInfo.totalSize : 0);
        } else {
            listView.showTotalCount(0);
        }
        if (AppUtils.isListNotEmpty(data.productList)) {
            allProducts.addAll(data.productList);
            Logger2.logLocation("有数据...");
            // List type, id and title are overridden before the loop below copies list-level
            // fields into each product, so browse-record rows carry the overridden values.
            if (isBrowseRecord) {
                data.listType = 15;
                data.listId = 0;    //浏览记录没有固定ID
                data.listTitle = "browse_record_list";
            }
            for (ProductListBean productListBean : data.productList) {
                AppUtils.copyProductListFields(productListBean, data);
                if (isRecommendMode || useSpecialRequest) {
                    productListBean.isRecommend = true;
                }
                // `trackingSource` is merged in ahead of the item's own tracking and
                // `trackingExtra` after it.
                productListBean.businessTracking = CompanyReportPointManager.getInstance().mergeBusinessTracking(trackingSource, productListBean.businessTracking);
                productListBean.businessTracking = CompanyReportPointManager.getInstance().mergeBusinessTracking(productListBean.businessTracking, trackingExtra);
            }
            // banner
            if (!TextUtils.isEmpty(data.bannerImgUrl)) {
                ProductListBean bannerBean = new ProductListBean();
                bannerBean.itemImgUrl = data.bannerImgUrl;
                bannerBean.itemLinkUrl = data.bannerLinkUrl;
                bannerBean.bannerImgSize = data.bannerImgSize;
                bannerBean.isAdBanner = true;
                AppUtils.copyProductListFields(bannerBean, data);
                items.add(bannerBean);
                headerCount = 1;
            } else if (data.searchResultAds != null && !TextUtils.isEmpty(data.searchResultAds.bannerImgUrl) && 1 == data.searchResultAds.resultType) {
                ProductListBean bannerBean = new ProductListBean();
                bannerBean.itemImgUrl = data.searchResultAds.bannerImgUrl;
                bannerBean.itemLinkUrl = data.searchResultAds.bannerClickUrl;
                ImgSizeBean imgSizeBean = new ImgSizeBean();
                imgSizeBean.wide = DeviceUtils.getScreenWidthSafe();
                // Height keeps a 375:160 ratio with the screen width; a width of 1080 gives 1080 ×
                // 160 / 375 = 460.8.
                imgSizeBean.high = (imgSizeBean.wide * 160.0) / 375.0;
                bannerBean.bannerImgSize = imgSizeBean;
                bannerBean.isAdBanner = true;
                AppUtils.copyProductListFields(bannerBean, data);
                items.add(bannerBean);
                headerCount = 1;
            }

            // introduction banner
            if (useSpecialRequest && !(TextUtils.isEmpty(data.introductionTitle) && TextUtils.isEmpty(data.introductionText) && TextUtils.isEmpty(data.introductionRemark))) {
                ProductListBean introductionBean = new ProductListBean();
                BannerIntroductionBean bean = new BannerIntroductionBean();
                bean.introductionTitle = data.introductionTitle;
                bean.introductionText = data.introductionText;
                bean.introductionRemark = data.introductionRemark;
                introductionBean.introductionBean = bean;
                introductionBean.isIntroBanner = true;
                AppUtils.copyProductListFields(introductionBean, data);
                items.add(introductionBean);
                headerCount += 1;
            }

            // countdown
            if (!TextUtils.isEmpty(data.collectionId) && !TextUtils.equals("0", data.collectionId) && data.flashShoppingCountdown > 0) {
                ProductListBean countdownBean = new ProductListBean();
                countdownBean.isCountDown = true;
                AppUtils.copyProductListFields(countdownBean, data);
                countdownBean.flashShoppingCountdown = data.flashShoppingCountdown;
                items.add(countdownBean);
                headerCount += 1;
                // This is the row's header position; with both a banner and an introduction row
                // before it, the index is 2.
                countdownIndex = items.indexOf(countdownBean);
            } else {
                countdownIndex = -1;
            }

            // products - 去重
            if (AppUtils.isListNotEmpty(data.productList)) {
                for (ProductListBean productListBean : data.productList) {
                    // Products with id 0 are always added. Any other id is added only the first
                    // time it appears.
                    if (productListBean.productId == 0L || !productIdSet.contains(productListBean.productId)) {
                        productListBean.sceneName = data.sceneName;
                        productListBean.pageName = pageName; // 页面
                        productListBean.sectionId = sectionId; // 模块
                        // The container name is the page name plus optional segments; page "P",
                        // scene "x" and collection "12" give "P,R-x,C-12".
                        String containerName = pageName;
                        // For this one page name, the current search string is added as an S-
                        // segment.
                        if (TextUtils.equals(pageName, "fi9v3f")) {
                            containerName = containerName + ",S-" + searchStr;
                        }
                        if (!TextUtils.isEmpty(productListBean.sceneName)) {
                            containerName = containerName + ",R-" + productListBean.sceneName;
                        }
                        if (!TextUtils.isEmpty(productListBean.collectionId)) {
                            containerName = containerName + ",C-" + productListBean.collectionId;
                        }
                        productListBean.containerName = containerName;

                        productIdSet.add(productListBean.productId);
                        items.add(productListBean);
                    }
                }
            }

            if (!TextUtils.isEmpty(data.title)) {
                listView.showTitle(data.title);
            }

            listView.showContent(headerCount);

            // load recommend feed
            if (recoSwitch) {
                loadFewResults();
            }
            if (AppUtils.isListNotEmpty(getSelectedValues())) {
                TrackingFacade.getInstance().trackAdClose(2);
            }
        } else {
            Logger2.logLocation("没有数据啊...");
            // With no products, the choice goes in this order: a filter placeholder when filters
            // are selected, then the search placeholder, then the browse-history placeholder.
            // Otherwise the top bar is hidden.
            if (AppUtils.isListNotEmpty(getSelectedValues())) {
                addFilterEmptyItem();
                // load recommend feed
                if (recoSwitch) {
                    loadNoResults();
                }
                TrackingFacade.getInstance().trackAdClose(1);
            } else if (isSearch) {
                //搜索返回空
                addSearchEmptyItem();
            } else if (isBrowseRecord) {
                // 最近浏览空
                addRecentlyViewedEmpty();
            } else {
                listView.hideTopBar();
            }
        }
        // From here on, refreshes count as non-first loads, which enables the total count display
        // above.
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        listView.showEmptyView2();
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public String getFilterParam(String filterName) {
        return filterParams.get(filterName);
    }

    public String getFilterValue(String filterName) {
        return filterValues.get(filterName);
    }

    public HashMap<String, StringBuilder> getDisplayLabels() {
        return displayLabels;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public boolean isSearchEmptyItemShown() {
        return hasSearchEmptyItem;
    }

    /**
     * The page size is fixed at 10, and the page counter is shared with `loadProducts`.
     */
    public void fetchPage() {
        interactor.loadRecommendList(currentPage++, 10, emptyStateType, this);
    }

    /**
     * Each of these two methods sets the empty-state type sent with the request, then fetches.
     */
    public final void loadFewResults() {
        emptyStateType = "SEARCH_FEW_RESULT";
        fetchPage();
    }

    public final void loadNoResults() {
        emptyStateType = "SEARCH_NO_RESULT";
        fetchPage();
    }

    // 获取历史记录点击商品的相似商品 一个
    @Override
    public void onHistoryLoaded(ProductList data, String pageName, String sectionId) {
        listView.hideLoading();
        currentPageName = pageName;
        ProductListBean bean = null;
        if (data != null && AppUtils.isListNotEmpty(data.productList)) {
            bean = data.productList.get(0);
        }
        if (bean != null && selectedIndex > -1 && !productIdSet.contains(bean.productId)) {
            AppUtils.copyProductListFields(bean, data);
            bean.isRecommend = true;
            bean.sceneName = data.sceneName;
            bean.pageName = pageName;
            bean.sectionId = sectionId;
            String containerName = pageName;
            if (!TextUtils.isEmpty(bean.sceneName)) {
                containerName = containerName + ",R-" + bean.sceneName;
            }
            if (!TextUtils.isEmpty(bean.collectionId)) {
                containerName = containerName + ",C-" + bean.collectionId;
            }
            bean.containerName = containerName;

            // A product is usually placed right after the selected row. When the selected row is
            // the last one, it goes at the selected index instead, which pushes the selected row
            // down. A `selectedIndex` past the end inserts nothing.
            if (selectedIndex < items.size() - 1) {
                productIdSet.add(bean.productId);
                items.add(selectedIndex + 1, bean);
                insertedCount++;
                listView.showList(data, pageName, sectionId);
                // On the first insertion, -1 is passed instead of the count.
                listView.showProgress(headerCount, insertedCount != 1 ? insertedCount : -1);
            } else if (selectedIndex == items.size() - 1) {
                productIdSet.add(bean.productId);
                items.add(selectedIndex, bean);
                insertedCount++;
                listView.showList(data, pageName, sectionId);
                listView.showProgress(headerCount, insertedCount != 1 ? insertedCount : -1);
            }
        }
    }

    /**
     * The request carries the ids of all current rows. A refresh restarts the shared counter, so
     * the request uses page 1 and leaves `currentPage` at 2.
     */
    public void loadProducts(boolean isRefresh) {
        List<Long> ids = new ArrayList<>();
        for (ProductListBean productListBean : items) {
            ids.add(productListBean.productId);
        }
        if (isRefresh) {
            currentPage = 1;
        }
        // 请求推荐的商品
        interactor.loadRecommendByOrder(currentPage++, 10, ids, this);
    }

    public List<ProductListBean> getItems() {
        return items;
    }

    /**
     * Appends recommended products to the end of `items`. It is de-duplicated only against earlier
     * recommendations, so a product already in the main list can appear again.
     */
    @Override
    public void onProductsReloaded(ProductList data, String pageName, String sectionId) {
        pageInfo = data.pageInfo;
        currentPageName = pageName;
        // A page-1 response starts a new recommendation block. It clears the recommendation id set
        // and adds a spacer row with a split line ahead of the products.
        if (pageInfo.currentPage == 1) {
            recommendIdSet.clear();
            ProductListBean topProductListBean = new ProductListBean();
            topProductListBean.isShowTopSpace = true;
            topProductListBean.isSplitLineText = true;
            items.add(topProductListBean);
        }
        if (AppUtils.isListNotEmpty(data.productList)) {
            if (isBrowseRecord) {
                data.listType = 12;
                data.listId = 0;    //无固定,
                data.listTitle = "browse_record_recommendation_list";
            }
            // The size before appending is the first new row's index, which the view uses as the
            // scroll position.
            int scrollPosition = items.size();
            insertedCount = items.size();
            // 原始数据直接进入items, 使用recommendIdSet只过滤重复添加recommend
            for (ProductListBean bean : data.productList) {
                if (bean.productId == 0L || !recommendIdSet.contains(bean.productId)) {
                    AppUtils.copyProductListFields(bean, data);
                    bean.isRecommend = true;
                    bean.sceneName = data.sceneName;
                    bean.pageName = pageName;
                    bean.sectionId = sectionId;
                    String containerName = pageName;
                    if (TextUtils.equals(pageName, "fi9v3f")) {
                        containerName = containerName + ",S-" + searchStr;
                    }
                    if (!TextUtils.isEmpty(bean.sceneName)) {
                        containerName = containerName + ",R-" + bean.sceneName;
                    }
                    if (!TextUtils.isEmpty(bean.collectionId)) {
                        containerName = containerName + ",C-" + bean.collectionId;
                    }
                    bean.containerName = containerName;
                    items.add(bean);
                    recommendIdSet.add(bean.productId);
                }
            }
            listView.showPageInfo(pageInfo, scrollPosition);
        } else {
            // An empty recommendation page only tells the view to end refreshing.
            listView.showRefreshing();
        }
    }

    public void openNewCustomer() {
        interactor.fetchPopupView("HOME_PAGE", "NEW_CUSTOMER");
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * Search requests go to `queryProducts` with the query text. Other requests go to
     * `loadFeedRecommend` when `useAltEndpoint` is set, and to `loadShortList` otherwise.
     */
    public void requestProducts(boolean isSearch, int pageIndex, int pageSize, String query, HashMap<String, String> params, ProductListInteractor.ProductListCallback callback) {
        if (!isSearch) {
            if (useAltEndpoint) {
                interactor.loadFeedRecommend(pageIndex, pageSize, params, callback);
            } else {
                interactor.loadShortList(pageIndex, pageSize, 0, params, callback);
            }
        } else {
            interactor.queryProducts(pageIndex, pageSize, query, params, callback);
        }
    }

    /**
     * Requests browse history, page 1 with 20 items, using the current filter parameters.
     */
    public void loadDefaultPage() {
        interactor.loadBrowseHistory(1, 20, filterParams, this);
    }

    /**
     * Requests only when `SessionState` has a last event id other than -1 and that id is not among
     * the seen ids. The nearby row ids are sent along with the user state.
     */
    public void loadSimilarProducts(String userState) {
        if (SessionState.getInstance().lastEventId != -1L
                && !SessionState.getInstance().seenIds.contains(SessionState.getInstance().lastEventId)) {
            listView.showLoading();
            interactor.loadFeedRecommendPage("INSERT_SIMILAR_PRODUCT",
                    userState,
                    getNearbyProductIds(),
                    this);
        }
    }

    public void loadRecommendations() {
        interactor.fetchBagNum(null);
    }

    /**
     * Undoes the increment made by `loadNextPage`, so a retry asks for the same page again.
     */
    @Override
    public void onLoadMoreFailed() {
        if (pageInfo != null) {
            pageInfo.currentPage -= 1;
        }
        listView.onMoreLoaded();
    }

    /**
     * Always requests page 1. Special mode uses the special id and type; otherwise the request is
     * routed by `requestProducts`.
     */
    public void reloadProducts() {
        if (useSpecialRequest) {
            interactor.loadProductList(specialId, specialType, 1, pageSize, filterParams, this);
        } else {
            requestProducts(isSearch, 1, pageSize, queryText, filterParams, this);
        }
    }

    /**
     * Advances `pageInfo.currentPage` before checking it. When the next page would exceed
     * `totalPage`, or `pageInfo` is null, no request is sent and the view is told there is no
     * more. The advanced page number is left in place in that case.
     */
    public void loadNextPage() {
        if (pageInfo != null) {
            pageInfo.currentPage += 1;
            if (pageInfo.currentPage <= pageInfo.totalPage) {
                if (useSpecialRequest) {
                    interactor.loadProductList(specialId, specialType, pageInfo.currentPage, pageSize, filterParams, this);
                } else {
                    requestProducts(isSearch, pageInfo.currentPage, pageSize, queryText, filterParams, this);
                }
                return;
            }
        }
        listView.showNoMore();
    }

    public void loadRecommendFeed() {
        interactor.loadSuspensionWindow(this);
    }

    @Override
    public void onReloadFailed() {
    }

    public boolean isRecoSwitchOn() {
        return recoSwitch;
    }

    /**
     * Skipped when no user is logged in.
     */
    public void refreshUserData() {
        if (UserSession.getInstance().isLoggedIn()) {
            interactor.fetchRemindUserPay(listView);
        }
    }

    /**
     * Reports one cart event for each result entry that has a cart id, then shows the success
     * toast. The toast appears even when the result list is empty.
     */
    @Override
    public void onAddToCartSuccess(AddCartResult result, ProductListBean bean, String pageName, Map<String, Object> params) {
        listView.hideLoading();
        if (AppUtils.isListNotEmpty(result.getRes())) {
            for (AddCartResultBean productsItemBean : result.getRes()) {
                if (!TextUtils.isEmpty(productsItemBean.getCartId())) {
                    String elementName = "CART-" + productsItemBean.getCartId();
                    String containerName = CompanyReportPointManager.getInstance().buildContainerKey(bean.containerName, elementName);
                    // The caller's `params` map is changed in place and reused for each entry, so
                    // later entries overwrite earlier values.
                    params.put("skuId", productsItemBean.getSkuId());
                    params.put("action", 1);
                    params.put("productId", productsItemBean.getProductId());
                    // The item's point tracking is merged last, so its keys override skuId, action
                    // and productId if they overlap.
                    if (bean.pointTracking != null) {
                        params.putAll(bean.pointTracking);
                    }
                    CompanyReportPointManager.getInstance().reportProductCart(pageName, containerName, params);

                }
            }
        }
        ToastUtils.showTranslatedToast("bag.add.addsuccess", 2131951691);
    }

    /**
     * Clears selections and the request and display maps, then restores `baseParams`. It returns
     * the result of `clearNonSortValues`. Unlike `resetFilterState`, it leaves `displayLabels` as
     * they are.
     */
    public boolean resetFilterParams() {
        resetAllSelections();
        boolean clearPrice = clearNonSortValues();
        filterParams.clear();
        filterValues.clear();
        filterParams.putAll(baseParams);
        filterValues.putAll(baseParams);
        return clearPrice;
    }

    /**
     * A toast is shown only when the error carries a non-empty message.
     */
    @Override
    public void onAddToCartFailed(ResultException e) {
        listView.hideLoading();
        if (!TextUtils.isEmpty(e.getMsg())) {
            ToastUtils.showShortToast(e.getMsg());
        }
    }

    /**
     * The error view's retry action calls `reloadProducts`, which requests page 1 again.
     */
    @Override
    public void onFirstPageFailed() {
        listView.showShareInfo(null);
        listView.showErrorView(view -> reloadProducts());
    }

    /**
     * The id set is checked first, so unknown ids skip the scan. Otherwise the first row with that
     * id becomes selected; if no row matches, `selectedIndex` stays -1.
     */
    public void selectProduct(long productId) {
        this.selectedIndex = -1;
        if (productIdSet.contains(productId)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).productId == productId) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    public void putFilterValue(String rowKey, String rowName, String paramValue, String valueName) {
        // rowKey请求服务的标识，rowName 用作筛选条件的展示的key
        filterParams.put(rowKey, paramValue);
        filterValues.put(rowName, valueName);
        // The "Price" row's label is replaced whole by the value name instead of being split into
        // pairs.
        if ("Price".equals(rowName)) {
            displayLabels.put(rowName, new StringBuilder(valueName));
            return;
        }
        List<String> paramValueList = Arrays.asList(paramValue.split(","));
        List<String> valueNameList = Arrays.asList(valueName.split(","));
        // When the id and name lists differ in length, the request and display maps are still
        // updated, but the label is left unchanged.
        if (paramValueList.isEmpty() || valueNameList.isEmpty() || paramValueList.size() != valueNameList.size()) {  //一定要相等，不然数据超出会崩溃
            return;
        }
        for (int i = 0; i < paramValueList.size(); i++) {
            // Ids and names are paired by position; "3,5" with "Red,Blue" gives "3:Red" and
            // "5:Blue".
            String newId = paramValueList.get(i) + ":" + valueNameList.get(i);
            if (displayLabels.containsKey(rowName)) {
                // Duplicates are found as whole pairs in the existing label text.
                if (("-" + displayLabels.get(rowName) + "-").indexOf("-" + newId + "-") > -1) {
                    continue; //如果已经包含了，就跳过
                }
                StringBuilder get_value = displayLabels.get(rowName).append("-" + newId);
                displayLabels.put(rowName, get_value);
            } else {
                displayLabels.put(rowName, new StringBuilder(newId));
            }
        }

    }

    public void setSpecialParams(boolean useSpecialRequest, long specialId, String specialType) {
        this.useSpecialRequest = useSpecialRequest;
        this.specialId = specialId;
        this.specialType = specialType;
    }

    public void setRecommendMode(boolean isRecommendMode) {
        this.isRecommendMode = isRecommendMode;
    }

    public void setAltEndpoint(boolean useAltEndpoint) {
        this.useAltEndpoint = useAltEndpoint;
    }

    public void setTrackingParams(String trackingSource, String trackingExtra) {
        this.trackingSource = trackingSource;
        this.trackingExtra = trackingExtra;
    }

    /**
     * Keeps the map by reference and merges it into both maps. Keys from an earlier call stay in
     * those maps until the next reset.
     */
    public void setBaseParams(Map<String, String> baseParams) {
        this.baseParams = baseParams;
        filterParams.putAll(baseParams);
        filterValues.putAll(baseParams);
    }

    public void setBrowseRecord(boolean isBrowseRecord) {
        this.isBrowseRecord = isBrowseRecord;
    }

    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    // 获取翻页的数据
    @Override
    public void onNextPageLoaded(ProductList data, String pageName, String sectionId) {
        pageInfo = data.pageInfo;
        currentPageName = pageName;
        if (AppUtils.isListNotEmpty(data.productList)) { //整合一些数据
            for (ProductListBean productListBean : data.productList) {
                AppUtils.copyProductListFields(productListBean, data);
                if (isRecommendMode || useSpecialRequest) {
                    productListBean.isRecommend = true;
                }
                productListBean.businessTracking = CompanyReportPointManager.getInstance().mergeBusinessTracking(trackingSource, productListBean.businessTracking);
                productListBean.businessTracking = CompanyReportPointManager.getInstance().mergeBusinessTracking(productListBean.businessTracking, trackingExtra);
            }
        }
        if (AppUtils.isListNotEmpty(data.productList)) {
            allProducts.addAll(data.productList);
            for (ProductListBean productListBean : data.productList) {
                if (productListBean.productId == 0L || !productIdSet.contains(productListBean.productId)) {
                    productListBean.sceneName = data.sceneName;
                    productListBean.pageName = pageName; // 页面
                    productListBean.sectionId = sectionId; // 模块
                    String containerName = pageName;
                    if (!TextUtils.isEmpty(productListBean.sceneName)) {
                        containerName = containerName + ",R-" + productListBean.sceneName;
                    }
                    if (!TextUtils.isEmpty(productListBean.collectionId)) {
                        containerName = containerName + ",C-" + productListBean.collectionId;
                    }
                    productListBean.containerName = containerName;
                    items.add(productListBean);
                    productIdSet.add(productListBean.productId);
                }
            }
        }
        listView.onMoreLoaded();
        // load recommend feed
        recoSwitch = data.recoSwitch;
        if (recoSwitch) {
            loadFewResults();
        }
    }

    /**
     * Filters are rebuilt before the page-1 request. Only afterwards is the recommendation page
     * counter reset to 1.
     */
    public void resetAndReload() {
        buildFilterParams();
        reloadProducts();
        currentPage = 1;
    }

    /**
     * Hides the loading indicator that `loadSimilarProducts` showed.
     */
    @Override
    public void onHistoryFailed(ResultException e) {
        listView.hideLoading();
    }

    public void subscribePickAMood(String sceneName) {
        interactor.subscribePickAMood(sceneName);
    }

    /**
     * Rebuilds `filterParams`, `filterValues` and `displayLabels` from the current selections. Row
     * values are joined per row, and category values are collected and written once at the end.
     * With no selections, only the base parameters remain.
     */
    public void buildFilterParams() {
        resetFilterState();
        ArrayList<FilterValueBean> sel_values = getSelectedValues();
        if (sel_values.isEmpty()) {
            return;
        }
        String singleFilterParam = "";
        String singleFilterValue = "";
        for (FilterValueBean filterItemValue : sel_values) {
            //渲染Row
            if (filterItemValue instanceof RowValueBean) {
                RowValueBean rowBean = (RowValueBean) filterItemValue;
                rowBean.isRequested = true;
                // After the reset, these maps hold only base parameters plus what this loop has
                // already written. Each row therefore builds its comma list cumulatively, and
                // `putFilterValue` skips pairs that are already labelled.
                String filterParam = getFilterParam(rowBean.rowKey);
                if (filterParam == null) {
                    filterParam = "";
                }
                String filterValue = getFilterValue(rowBean.rowName);
                if (filterValue == null) {
                    filterValue = "";
                }
                // The price slider is sent as its raw range, with the label "min-max".
                if ("slidePriceId".equals(rowBean.rowKey)) {
                    String minPrice = "";
                    String maxPrice = "";
                    if (!TextUtils.isEmpty(rowBean.priceRange)) {
                        List<String> priceRangeList = Arrays.asList(rowBean.priceRange.split(","));
                        // "10,50" gives min "10" and max "50". ",50" gives an empty min and the
                        // label "-50". A range where both ends are empty is skipped.
                        minPrice = !priceRangeList.isEmpty() && !TextUtils.isEmpty(priceRangeList.get(0)) ? priceRangeList.get(0) : "";
                        maxPrice = priceRangeList.size() >= 2 && !TextUtils.isEmpty(priceRangeList.get(1)) ? priceRangeList.get(1) : "";
                    }
                    if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                        continue;
                    }
                    putFilterValue(rowBean.rowKey, rowBean.rowName, rowBean.priceRange,
                            minPrice + "-" + maxPrice);
                } else {
                    // filterParam 拼接ID，filterValue 拼接标签
                    filterParam += (!TextUtils.isEmpty(filterParam) ? "," : "") + rowBean.filterId;
                    filterValue += (!TextUtils.isEmpty(filterValue) ? "," : "") + rowBean.filterName;
                    putFilterValue(rowBean.rowKey, rowBean.rowName, filterParam, filterValue);
                    // A hot-word selection also sends its filter type under "hotWordType".
                    if ("hotWordId".equals(rowBean.rowKey)) {
                        filterParams.put("hotWordType", rowBean.filterType);
                    }
                }
            } else if (filterItemValue instanceof TreeValueBean) {
                // Category tree selections are only collected here; they are written after the
                // loop under "categoryId" and "Category".
                TreeValueBean treeItemBean = (TreeValueBean) filterItemValue;
                treeItemBean.isRequested = true;
                // 拼接ID与Value key-value
                singleFilterParam += (!TextUtils.isEmpty(singleFilterParam) ? "," : "") + treeItemBean.productCategoryId;
                singleFilterValue += (!TextUtils.isEmpty(singleFilterValue) ? "," : "") + treeItemBean.productCategoryName;
            }
        }
        //类别的特殊处理
        if (!TextUtils.isEmpty(singleFilterParam)) {
            putFilterValue("categoryId", "Category", singleFilterParam, singleFilterValue);
        }

    }

    /**
     * Shows loading and forwards every argument to the interactor's add-to-cart call. This
     * presenter is passed as the callback, and both of its add-to-cart handlers hide the loading
     * indicator.
     */
    public void reportProductClick(ProductListBean productListBean, String pageName, Map<String, Object> params, long skuId, String skuCode, int quantity, String productColorId, String productColorName, String productSizeId, String productSizeName, String cartDesign, String source, String sourceMedium, String changeNoPicStatus, String gioSource, String elementName, String elementValue, String containerId, String containerName, String recommendType, String traceId, String callSearch, String parentTraceId, String parentSource, String extraTracking, String extraInfo) {
        listView.showLoading();
        interactor.addToCart(productListBean, pageName, params, skuId, skuCode, quantity, productColorId, productColorName, productSizeId, productSizeName, cartDesign, source, sourceMedium, changeNoPicStatus, gioSource, elementName, elementValue, containerId, containerName, recommendType, traceId, callSearch, parentTraceId, parentSource, extraTracking, extraInfo, this);
    }

    /**
     * Only records the selection. The request maps change when `buildFilterParams` runs next.
     */
    public void addFilterValue(FilterValueBean filterValue) {
        getSelectedValues().add(filterValue);
    }

    /**
     * Clears all three filter maps and restores `baseParams`, so later row values start from the
     * base parameters alone.
     */
    public void resetFilterState() {
        filterParams.clear();
        filterValues.clear();
        displayLabels.clear();
        filterParams.putAll(baseParams);
        filterValues.putAll(baseParams);
    }

    @Override
    public void onSuspensionWindowFailed() {
        suspensionWindow = null;
        listView.hideLoading2();
    }

    /**
     * Shows a toast, then appends the placeholder for filters that matched nothing, after any
     * header rows.
     */
    public final void addFilterEmptyItem() {
        // filter无数据,提示，需加toast提示
        ToastUtils.showTranslatedToast("static.common.toastchangefilters", 2131953366);
        ProductListBean emptyBean = new ProductListBean();
        emptyBean.isEmptyWithFilter = true;
        items.add(emptyBean);
        listView.showContent(headerCount);
    }
}
