/*
 * Turns list and add-to-cart results into screen updates and keeps the list state between pages.
 * sourceType picks the endpoint: cart_add_on_item uses the plain list, and any other value uses
 * the promotion list, which needs a positive promotionId. buildFilterParams turns the filter
 * selections held by BaseFilterPresenter into requestParams, which every load sends; refresh
 * rebuilds those parameters and reloads page 1. First-page results replace productList and later
 * pages append to it, with productIds keeping each product once across pages. loadNextPage
 * advances by bumping pageInfo.currentPage, and each response replaces pageInfo.
 */
package com.solneno.ui.activity.productlist;

import android.text.TextUtils;

import com.solneno.R;
import com.solneno.base.BaseView;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.FilterValueBean;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.bean.TreeValueBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AddCartResultBean;
import com.solneno.widget.filter.BaseFilterPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.AppUtils;
import app.util2.ToastUtils;

public class ProductListPromotionPresenter extends BaseFilterPresenter implements ProductListPromotionInteractor.ProductListCallback {
    public ProductListPromotionInteractor interactor;
    public ProductListPromotionView view;

    /**
     * Items handed to the screen through getProductList. The list may end with a placeholder bean
     * flagged isEmptyWithFilter.
     */
    public List<ProductListBean> productList = new ArrayList<>();
    /**
     * Ids of products already in productList. It is cleared together with the list on each
     * first-page load and used to skip repeats.
     */
    public Set<Long> productIds = new HashSet<>();

    // 分页参数
    public PageInfoBean pageInfo;
    /**
     * Page size for every load the presenter starts.
     */
    public int pageSize = 10;
    /**
     * Stays true until the first onProductsLoaded; while it is true, the total count is shown as
     * 0.
     */
    public boolean firstPage = true;

    /**
     * Sent with each load and keyed by filter row key; a row with several choices holds
     * comma-joined ids.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    /**
     * Display names keyed by row name, comma-joined in the same way as the ids.
     */
    public HashMap<String, String> paramNames = new HashMap<>();
    /**
     * For each row name, the chosen id:name pairs joined by dashes, or the whole name for the
     * Price row.
     */
    public HashMap<String, StringBuilder> filterValues = new HashMap<>();

    //数据存储
    public String sourceType;
    public int promotionId;
    /**
     * Added back into the selected values on each first-page response.
     */
    public RowValueBean selectedRow;
    /**
     * Taken once from the first response with a non-empty tabFilterPriceList and kept for all
     * later responses.
     */
    public List<RowValueBean> tabPriceFilters;

    public ProductListPromotionPresenter(BaseView view, ProductListPromotionInteractor interactor) {
        super(view, interactor);
        this.view = (ProductListPromotionView) view;
        this.interactor = interactor;
    }

    /**
     * Removes every tab price filter from the current selection; does nothing until
     * tabPriceFilters has been set.
     */
    public void refreshFilterRows() {
        if (AppUtils.isListNotEmpty(tabPriceFilters)) {
            for (RowValueBean filterBean : tabPriceFilters) {
                removeSelectedValue(filterBean);
            }
        }
    }

    public String getRequestParam(String key) {
        return requestParams.get(key);
    }

    public String getRequestParamName(String key) {
        return paramNames.get(key);
    }

    // 显示二次筛选过滤后的空结果toats，并加载footer item
    private void showEmptyFilterResult() {
        String tips = TranslationManager.getTranslationOrResource("static.common.toastchangefilters", R.string.toastchangefilters);
        ToastUtils.showShortToast(tips);
        // The placeholder goes at the end of the list to mark a filtered search that returned
        // nothing.
        ProductListBean bean = new ProductListBean();
        bean.isEmptyWithFilter = true;
        productList.add(bean);
        view.showContent(0);
    }

    //列表数据的回调的刷新
    @Override
    public void onProductsLoaded(ArrayList<FilterRowListBean> filterRowData, ProductList data) {
        // Replaces the whole list: pageInfo, productList and productIds are reset before any new
        // items are added.
        view.hideLoading();
        view.hideEmptyAndErrorView();
        pageInfo = data.pageInfo;
        productList.clear();
        productIds.clear();

        // Before storing each tab price filter, its tabPriceFilterId is copied into filterId, and
        // this happens only on the first such response.
        if (tabPriceFilters == null && AppUtils.isListNotEmpty(data.tabFilterPriceList)) {
            for (RowValueBean bean : data.tabFilterPriceList) {
                bean.filterId = bean.tabPriceFilterId;
            }
            tabPriceFilters = data.tabFilterPriceList;
        }

        // Combined loads supply the header rows first, and the rows in the list response are
        // applied after them. Paged loads pass null here and use only the list rows.
        if (filterRowData != null) {
            updateFilterRows(filterRowData);
        }
        updateFilterRows(data.filterRowList);

        if (selectedRow != null) {
            addFilterValue(selectedRow);
        }

        // The last argument is true when the response carries no products.
        view.showHeader(data.listTitle, tabPriceFilters, getFilterRows(), !AppUtils.isListNotEmpty(data.productList));

        // The total is shown only after the first page has loaded and some filter is selected. For
        // example, a refresh with two filters and totalSize 37 shows 37, while the very first load
        // shows 0.
        if (firstPage || !AppUtils.isListNotEmpty(getSelectedValues())) {
            view.showTotalCount(0);
        } else {
            view.showTotalCount(pageInfo != null ? pageInfo.totalSize : 0);
        }

        if (AppUtils.isListNotEmpty(data.productList)) {
            for (ProductListBean bean : data.productList) {
                // Repeated product ids within one response are kept once.
                if (!productIds.contains(bean.productId)) {
                    AppUtils.copyProductListFields(bean, data);
                    bean.isRecommend = true;
                    bean.sceneName = data.sceneName;
                    // Every new item gets the same page name and section id. The container name
                    // adds the scene and collection: scene S and collection 7 give the base value
                    // followed by ,R-S,C-7, and empty parts are left out.
                    String containerName = "fX0gog";
                    bean.pageName = "fX0gog";
                    bean.sectionId = "lqkv1v";
                    if (!TextUtils.isEmpty(bean.sceneName)) {
                        containerName = containerName + ",R-" + bean.sceneName;
                    }
                    if (!TextUtils.isEmpty(bean.collectionId)) {
                        containerName = containerName + ",C-" + bean.collectionId;
                    }
                    bean.containerName = containerName;

                    productList.add(bean);
                    productIds.add(bean.productId);
                }
            }
        } else if (AppUtils.isListNotEmpty(getSelectedValues())) {
            showEmptyFilterResult();
        } else {
            view.showEmpty();
        }

        if (firstPage) {
            firstPage = false;
        }
        view.showContent(0);
    }


    @Override
    public void onMoreProducts(ProductList data) {
        // Appends to the list without clearing it; only pageInfo is replaced.
        pageInfo = data.pageInfo;

        if (AppUtils.isListNotEmpty(data.productList)) {
            // Shared fields are copied onto every item, including items that the next loop then
            // skips as repeats.
            for (ProductListBean bean : data.productList) {
                AppUtils.copyProductListFields(bean, data);
                bean.isRecommend = true;
            }
        }

        if (AppUtils.isListNotEmpty(data.productList)) {
            for (ProductListBean bean : data.productList) {
                // Items already shown on an earlier page are skipped, so a product repeated across
                // pages keeps its first position.
                if (!productIds.contains(bean.productId)) {
                    bean.sceneName = data.sceneName;
                    String containerName = "fX0gog";
                    bean.pageName = "fX0gog";
                    bean.sectionId = "lqkv1v";
                    if (!TextUtils.isEmpty(bean.sceneName)) {
                        containerName = containerName + ",R-" + bean.sceneName;
                    }
                    if (!TextUtils.isEmpty(bean.collectionId)) {
                        containerName = containerName + ",C-" + bean.collectionId;
                    }
                    bean.containerName = containerName;

                    productList.add(bean);
                    productIds.add(bean.productId);
                }
            }
        }

        // No hideLoading is called here because loadNextPage never shows a loading state.
        view.onMoreLoaded();
    }

    @Override
    public void onLoadError(ResultException e) {
        view.hideLoading();
        view.showError(e);
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void loadFirstPage() {
        // The promotion source and any unmatched source both use the promotion endpoint. Both show
        // the empty view without a request when promotionId is not positive; only cart_add_on_item
        // skips that check.
        if (TextUtils.equals("cart_add_more_promotion", sourceType)) {//促销数据
            if (promotionId <= 0) {
                view.showEmpty();
                return;
            }
            view.showLoading();
            interactor.loadPromotionProducts(promotionId, 1, pageSize, requestParams, this);
        } else if (TextUtils.equals("cart_add_on_item", sourceType)) {//原来的数据接口
            view.showLoading();
            interactor.loadProducts(1, pageSize, requestParams, this);
        } else {
            if (promotionId <= 0) {
                view.showEmpty();
                return;
            }
            view.showLoading();
            interactor.loadPromotionProducts(promotionId, 1, pageSize, requestParams, this);
        }
    }

    /**
     * Same routing as loadFirstPage, but through the combined endpoints, whose responses also
     * carry filter rows for the header.
     */
    public void loadFirstPageCombined() {
        if (TextUtils.equals("cart_add_more_promotion", sourceType)) {
            if (promotionId <= 0) {
                view.showEmpty();
                return;
            }
            view.showLoading();
            interactor.loadPromotionProductsCombined(promotionId, 1, pageSize, requestParams, this);
        } else if (TextUtils.equals("cart_add_on_item", sourceType)) {
            view.showLoading();
            interactor.loadProductsCombined(1, pageSize, requestParams, this);
        } else {
            if (promotionId <= 0) {
                view.showEmpty();
                return;
            }
            view.showLoading();
            interactor.loadPromotionProductsCombined(promotionId, 1, pageSize, requestParams, this);
        }
    }

    public void loadNextPage() {
        // The pre-increment changes pageInfo.currentPage before the comparison. With current 2 of
        // 3, it becomes 3 and page 3 loads; the next call makes it 4, which fails the check and
        // shows no more. A null pageInfo, before any load has returned, also shows no more.
        if (pageInfo != null && ++pageInfo.currentPage <= pageInfo.totalPage) {
            if (TextUtils.equals("cart_add_more_promotion", sourceType)) {
                if (promotionId <= 0) {
                    view.showEmpty();
                    return;
                }
                interactor.loadPromotionProducts(promotionId, pageInfo.currentPage, pageSize, requestParams, this);
            } else if (TextUtils.equals("cart_add_on_item", sourceType)) {
                interactor.loadProducts(pageInfo.currentPage, pageSize, requestParams, this);
            } else {
                if (promotionId <= 0) {
                    view.showEmpty();
                    return;
                }
                interactor.loadPromotionProducts(promotionId, pageInfo.currentPage, pageSize, requestParams, this);
            }
        } else {
            view.showNoMore();
        }
    }

    public void release2() {
        interactor.fetchBagNum(null);
    }

    public void refresh() {
        // Parameters are rebuilt from the current selection before page 1 is requested, so the
        // request carries the latest filters.
        buildFilterParams();
        loadFirstPage();
    }

    /**
     * Clears the selections and both parameter maps but leaves filterValues, which clearParams
     * empties on the next build. Returns whatever clearNonSortValues reports.
     */
    public boolean resetFilters() {
        resetAllSelections();
        boolean canRefresh = clearNonSortValues();
        requestParams.clear();
        paramNames.clear();
        return canRefresh;
    }

    public void addFilterParam(String rowKey, String rowName, String filterId, String filterName) {
        // Both maps are overwritten for the row, so callers pass the full comma-joined list, as
        // buildFilterParams does.
        requestParams.put(rowKey, filterId);
        paramNames.put(rowName, filterName);

        if ("Price".equals(rowName)){
            // The Price row keeps only the latest name, replacing any earlier one.
            filterValues.put(rowName, new StringBuilder(filterName));
        }else{
            List<String> ids = Arrays.asList(filterId.split(","));
            List<String> names = Arrays.asList(filterName.split(","));
            String value;
            // Ids and names are paired by position, and only when their counts match; for example,
            // ids 3,5 with names Red,Blue give 3:Red-5:Blue.
            if (!ids.isEmpty() && !names.isEmpty() && (ids.size() == names.size())) {
                for (int idx = 0; idx < ids.size(); idx++) {
                    value = ids.get(idx) + ":" + names.get(idx);
                    if (filterValues.containsKey(rowName)) {
                        // Both sides are wrapped in dashes so a pair matches only as a whole:
                        // 1:Red is not found inside 11:Red. A pair that is already present is not
                        // appended again.
                        if (("-" + filterValues.get(rowName) + "-").indexOf("-" + value + "-") <= -1) {
                            StringBuilder filterNameSB = filterValues.get(rowName).append("-" + value);
                            filterValues.put(rowName, filterNameSB);
                        }
                    } else {
                        filterValues.put(rowName, new StringBuilder(value));
                    }
                }
            }
        }

    }

    public void setPromotion(String sourceType, int promotionId) {
        this.sourceType = sourceType;
        this.promotionId = promotionId;
    }

    public void setSelectedRow(RowValueBean selectedRow) {
        this.selectedRow = selectedRow;
        addFilterValue(selectedRow);
    }

    public void buildFilterParams() {
        // Starting from empty maps keeps the comma-joining below from piling onto the previous
        // request's values.
        clearParams();

        ArrayList<FilterValueBean> filters = getSelectedValues();
        if (filters != null && filters.size() > 0) {
            String filterId = "";
            String filterName = "";
            for (FilterValueBean filterValue : filters) {
                if (filterValue instanceof RowValueBean) {
                    RowValueBean rowValue = (RowValueBean) filterValue;
                    // isRequested marks each value that is sent with this request.
                    rowValue.isRequested = true;
                    // Reading the value already built for this row lets several choices in one row
                    // join up: a first pick 3 stores 3, and a second pick 5 then stores 3,5.
                    String addFilterId = getRequestParam(rowValue.rowKey);
                    if (addFilterId == null) {
                        addFilterId = "";
                    }
                    String addFilterName = getRequestParamName(rowValue.rowName);
                    if (addFilterName == null) {
                        addFilterName = "";
                    }
                    // The slider row sends its raw priceRange as the id and min-max as the name:
                    // 10,50 gives 10-50, and ,50 gives -50. With neither bound set, the row is
                    // skipped.
                    if ("slidePriceId".equals(rowValue.rowKey)) {
                        String priceMin = "";
                        String priceMax = "";
                        String priceRange = rowValue.priceRange;
                        if (!TextUtils.isEmpty(priceRange)) {
                            List<String> prices = Arrays.asList(priceRange.split(","));

                            if (!prices.isEmpty() && !TextUtils.isEmpty(prices.get(0))) {
                                priceMin = prices.get(0);
                            }
                            if (prices.size() >= 2 && !TextUtils.isEmpty(prices.get(1))) {
                                priceMax = prices.get(1);
                            }
                        }

                        if (TextUtils.isEmpty(priceMin) && TextUtils.isEmpty(priceMax)) {
                            continue;
                        }
                        addFilterParam(rowValue.rowKey, rowValue.rowName, rowValue.priceRange, priceMin + "-" + priceMax);
                    } else {
                        addFilterParam(rowValue.rowKey, rowValue.rowName, addFilterId + (TextUtils.isEmpty(addFilterId) ? "" : ",") + rowValue.filterId, addFilterName + (TextUtils.isEmpty(addFilterName) ? "" : ",") + rowValue.filterName);
                        // When several hot words are selected, the last one's filterType is the
                        // one kept.
                        if ("hotWordId".equals(rowValue.rowKey)) {
                            requestParams.put("hotWordType", rowValue.filterType);
                        }
                    }
                } else if (filterValue instanceof TreeValueBean) {
                    // Categories are gathered across the whole loop and added once afterwards
                    // under categoryId.
                    TreeValueBean treeValue = (TreeValueBean) filterValue;
                    treeValue.isRequested = true;
                    filterId += (TextUtils.isEmpty(filterId) ? "" : ",") + treeValue.productCategoryId;
                    filterName += (TextUtils.isEmpty(filterName) ? "" : ",") + treeValue.productCategoryName;
                }
            }

            if (!TextUtils.isEmpty(filterId)) {
                addFilterParam("categoryId", "Category", filterId, filterName);
            }
        }
    }

    public void addFilterValue(FilterValueBean value) {
        // Relies on equals over the selection list, so adding the same value twice keeps a single
        // entry.
        if (!getSelectedValues().contains(value)) {
            getSelectedValues().add(value);
        }
    }

    public void clearParams() {
        requestParams.clear();
        paramNames.clear();
        filterValues.clear();
    }

    @Override
    public void onAddToCartSuccess(AddCartResult result, ProductListBean item, String pageId, Map<String, Object> params) {
        view.hideLoading();

        // One report is sent per result entry that has a cart id. Entries without one are skipped,
        // and the toast below shows either way.
        if (AppUtils.isListNotEmpty(result.getRes())) {
            for (AddCartResultBean addCartResultBean : result.getRes()) {
                if (!TextUtils.isEmpty(addCartResultBean.getCartId())) {
                    String containerName = CompanyReportPointManager.getInstance().buildContainerKey(item.containerName, "CART-" + addCartResultBean.getCartId());

                    // These keys are written into the caller's params map, which is reused for
                    // every entry, so each entry overwrites the previous values before
                    // item.pointTracking is merged on top.
                    params.put("skuId", addCartResultBean.getSkuId());
                    params.put("action", 1);

                    if (item.pointTracking != null) {
                        params.putAll(item.pointTracking);
                    }
                    CompanyReportPointManager.getInstance().reportProductCart(pageId, containerName, params);
                }
            }
        }
        String success = "bag.add.addsuccess";
        String tips = TranslationManager.getTranslationOrResource(success, R.string.bag_add_addsuccess);
        ToastUtils.showShortToast(tips);
    }


    @Override
    public void onAddToCartError(ResultException e) {
        view.hideLoading();
        String errorMsg = e.getMsg();
        // An error with no message closes the loading state without showing a toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShortToast(errorMsg);
        }
    }

    public void addToCart(ProductListBean item, String pageId, Map<String, Object> params,
                          long index, String skuId, int addBagNum, String pageCode, String sectionId, String sectionName,
                          String gender, String pageDate, String containerCode, String containerName, String gatewayAbtest,
                          String title, String scene, String sceneValue, String pointIp, String cartType, String id,
                          String clickSource, String labelType, String abTestId, String source, String sourceValue,
                          String extra) {
        // The loading state opened here is closed in both add-to-cart callbacks.
        view.showLoading();

        interactor.addToCart(item, pageId, params, index, skuId, addBagNum, pageCode, sectionId, sectionName, gender, pageDate, containerCode, containerName, gatewayAbtest, title, scene, sceneValue, pointIp, cartType, id, clickSource, labelType, abTestId, source, sourceValue, extra, this);
    }
}
