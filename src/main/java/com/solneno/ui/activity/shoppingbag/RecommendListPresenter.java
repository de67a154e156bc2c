/*
 * Holds the recommendation list shown in the shopping bag and fills it from pages loaded by
 * RecommendListInteractor. The first page clears the list, inserts a split-line placeholder at the
 * top and adds products. Later pages append, and a shared set of product ids drops any product
 * already shown. Every added product is marked as a recommendation and gets page, section, scene
 * and container names plus merged business tracking for reporting. pageInfo from the latest
 * response drives paging, and isLoadingMore tells the failure handler whether to roll back the
 * page counter or show the empty state.
 */
package com.solneno.ui.activity.shoppingbag;

import android.text.TextUtils;

import com.solneno.R;
import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AddCartResultBean;
import app.util2.Logger2;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommendListPresenter extends BasePresenter implements RecommendListInteractor.RecommendList {
    private PageInfoBean pageInfo;
    /**
     * Backing list handed out by getListProduct; it is cleared and refilled in place, so holders
     * of the reference see every change.
     */
    private List<ProductListBean> listProduct = new ArrayList<>();
    /**
     * Product ids already in listProduct, cleared with it on a first-page load, so duplicates are
     * skipped both within a page and across pages.
     */
    private Set<Long> duplicateRemovalSet = new HashSet<>();
    private RecommendListView recommendListView;
    private RecommendListInteractor recommendListInteractor;
    private String mBusinessTracking;
    /**
     * Set when a load-more request starts and reset only by getCartRecommendList, so a failure can
     * tell which kind of request failed.
     */
    private boolean isLoadingMore;

    public void setBusinessTracking(String businessTracking) {
        mBusinessTracking = businessTracking;
    }

    public List<ProductListBean> getListProduct() {
        return listProduct;
    }

    public RecommendListPresenter(BaseView baseView, BaseInteractor baseInteractor) {
        super(baseView, baseInteractor);
        this.recommendListView = (RecommendListView) baseView;
        this.recommendListInteractor = (RecommendListInteractor) baseInteractor;
    }

    public void getShoppingBagNum() {
        recommendListInteractor.getShoppingBagNum(null);
    }

    /**
     * A fresh load always asks for page 1 and clears the load-more flag first.
     */
    public void getCartRecommendList() {
        recommendListView.showLoading();
        isLoadingMore = false;
        recommendListInteractor.getRecommendList(1, this);
    }

    public void getCartRecommendListMore() {
        // The pre-increment changes pageInfo even when no request follows: with currentPage 2 and
        // totalPage 3, page 3 is requested; the next call raises it to 4, which is over 3, so
        // noMore is shown. Before the first successful load pageInfo is null and noMore is shown
        // directly.
        if (pageInfo != null && ++pageInfo.currentPage <= pageInfo.totalPage) {
            isLoadingMore = true;
            recommendListInteractor.getRecommendList(pageInfo.currentPage, this);
        } else {
            recommendListView.noMore();
        }
    }

    @Override
    public void getRecommendListSuccess(ProductList productListBean) {
        recommendListView.hideLoading();
        // pageInfo is replaced even when the page is empty, so paging follows the latest response.
        pageInfo = productListBean.pageInfo;
        if (AppUtils.notEmpty(productListBean.productList)) {
            Logger2.d("有数据...");
            listProduct.clear();
            duplicateRemovalSet.clear();
            //插入一个空对象，作为分割行
            ProductListBean mSplitProductListBean = new ProductListBean();
            // The placeholder sits at index 0, so real products start at index 1 on the first
            // page.
            mSplitProductListBean.isSplitLineText = true;
            listProduct.add(mSplitProductListBean);

            if (!TextUtils.isEmpty(mBusinessTracking)) {
                // listId and listTitle are set on the response before the loop, which passes that
                // response to transProductListParams with each bean.
                productListBean.listId = AppUtils.parseInteger(CompanyReportPointManager.getInstance().getParamFromBusinessTracking(mBusinessTracking, "listId"));
                productListBean.listTitle = CompanyReportPointManager.getInstance().getParamFromBusinessTracking(mBusinessTracking, "listTitle");
            }

            //这个是推荐的，设置一下标记
            for (ProductListBean bean : productListBean.productList) {
                // An id seen earlier in this or a previous page is skipped entirely, so its
                // tracking fields are not set either.
                if (!duplicateRemovalSet.contains(bean.productId)) {
                    //处理埋点参数
                    AppUtils.transProductListParams(bean, productListBean);
                    bean.isRecommend = true;

                    if (!TextUtils.isEmpty(mBusinessTracking)) {
                        bean.businessTracking = CompanyReportPointManager.getInstance().mergeTwoBusinessTracking(bean.businessTracking, mBusinessTracking);
                    }

                    bean.pageName = "5wwGTf";
                    bean.sectionId = "ulooyY";
                    bean.sceneName = productListBean.sceneName;
                    String containerName = bean.sceneName;
                    // Container name example: sceneName "abc" with collectionId "7" gives
                    // "5wwGTf,R-abc,C-7"; empty sceneName with collectionId "7" gives
                    // "5wwGTf,C-7"; both empty give "5wwGTf".
                    if (containerName == null || containerName.isEmpty()) {
                        containerName = "5wwGTf";
                    } else {
                        containerName = "5wwGTf" + ",R-" + containerName;
                    }

                    String collectionName = bean.collectionId;
                    if (collectionName != null && !collectionName.isEmpty()) {
                        containerName += ",C-" + collectionName;
                    }

                    bean.containerName = containerName;

                    listProduct.add(bean);
                    //处理去重
                    duplicateRemovalSet.add(bean.productId);
                }
            }
            recommendListView.firstLoadNotify();
        } else {
            Logger2.d("没有数据啊...");
            // An empty first page leaves listProduct and the id set as they were.
            recommendListView.pageIsEmpty();
        }
    }

    @Override
    public void getRecommendListSuccessMore(ProductList productListBean) {
        recommendListView.hideLoading();
        // Unlike the first page, no split placeholder is added and nothing is cleared; items are
        // appended after those already shown.
        pageInfo = productListBean.pageInfo;
        if (AppUtils.notEmpty(productListBean.productList)) {
            if (!TextUtils.isEmpty(mBusinessTracking)) {
                productListBean.listId = AppUtils.parseInteger(CompanyReportPointManager.getInstance().getParamFromBusinessTracking(mBusinessTracking, "listId"));
                productListBean.listTitle = CompanyReportPointManager.getInstance().getParamFromBusinessTracking(mBusinessTracking, "listTitle");
            }
            //这个是推荐的，设置一下标记
            for (ProductListBean bean : productListBean.productList) {
                if (!duplicateRemovalSet.contains(bean.productId)) {
                    //处理埋点参数
                    AppUtils.transProductListParams(bean, productListBean);
                    bean.isRecommend = true;

                    if (!TextUtils.isEmpty(mBusinessTracking)) {
                        bean.businessTracking = CompanyReportPointManager.getInstance().mergeTwoBusinessTracking(bean.businessTracking, mBusinessTracking);
                    }

                    bean.pageName = "5wwGTf";
                    bean.sectionId = "ulooyY";
                    bean.sceneName = productListBean.sceneName;
                    String containerName = bean.sceneName;
                    if (containerName == null || containerName.isEmpty()) {
                        containerName = "5wwGTf";
                    } else {
                        containerName = "5wwGTf" + ",R-" + containerName;
                    }

                    String collectionName = bean.collectionId;
                    if (collectionName != null && !collectionName.isEmpty()) {
                        containerName += ",C-" + collectionName;
                    }

                    bean.containerName = containerName;

                    listProduct.add(bean);
                    //处理去重
                    duplicateRemovalSet.add(bean.productId);
                }
            }
        }
        // loadMoreNotify is called whether or not the page had products.
        recommendListView.loadMoreNotify();
    }

    @Override
    public void getRecommendListFailed(String failedMsg) {
        recommendListView.hideLoading();
        Logger2.d("获取数据失败...");
        // For example a failed page 3 sets currentPage back to 2, while a failed first load shows
        // the empty page instead.
        if (isLoadingMore) {
            // Step back so the failed page is requested again on the next load-more.
            pageInfo.currentPage--;
            recommendListView.loadMoreNotify();
        } else {
            recommendListView.pageIsEmpty();
        }
    }

    public void addItemToBag(ProductListBean bean, String SPM, Map<String, Object> extParams,
                             long productId, String productSize, int quantity, String fromProductId,
                             String outFits, String customerSize, String freeOfficialSample, String omsApargo, String productType,
                             String iswilllist, String addCartSource, String loginRequired, String hideWishlist, String giftwrap,
                             String wishlistTrack, String emailTip, String grandStand, String optionalAttributes, String buyAgain, String bodyShapes,
                             String extraParam1, String extraParam2, String extraParam3) {
        // Loading shown here is hidden in both addItemSuccess and addItemFailed.
        recommendListView.showLoading();
        recommendListInteractor.addItemToBag(bean, SPM, extParams, productId, productSize,
                quantity, fromProductId,
                outFits, customerSize, freeOfficialSample, omsApargo, productType,
                iswilllist, addCartSource, loginRequired, hideWishlist, giftwrap,
                wishlistTrack, emailTip, grandStand, optionalAttributes, buyAgain, bodyShapes,
                extraParam1, extraParam2, extraParam3, this);
    }

    @Override
    public void addItemSuccess(AddCartResult addCartResult, ProductListBean bean, String SPM, Map<String, Object> extParams) {
        recommendListView.hideLoading();
        ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("bag.add.addsuccess", R.string.added_to_bag_successfully));

        // Each returned item with a cart id yields one add-to-bag report; items without a cart id
        // are skipped.
        List<AddCartResultBean> beans = addCartResult.getRes();
        if (AppUtils.notEmpty(beans)) {
            for (AddCartResultBean mAddCartResultBean : beans) {
                if (!TextUtils.isEmpty(mAddCartResultBean.getCartId())) {
                    // The SCM string pairs the bean's container name with "CART-" plus the cart
                    // id.
                    String scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(bean.containerName, "CART-" + mAddCartResultBean.getCartId());
                    // skuId is written into the same extParams map on every pass, so each later
                    // item overwrites it; pointTracking entries are merged afterwards and win on a
                    // shared key.
                    extParams.put("skuId", mAddCartResultBean.getSkuId());

                    if (bean.pointTracking != null) {
                        extParams.putAll(bean.pointTracking);
                    }
                    CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(SPM, scmStr, extParams);
                }
            }
        }
    }

    @Override
    public void addItemFailed(ResultException resultBean) {
        recommendListView.hideLoading();
        // A failure with an empty message shows no toast.
        if (!TextUtils.isEmpty(resultBean.getMsg())) {
            ToastUtil.showToast(resultBean.getMsg());
        }
    }
}
