/*
 * Runs the product-list network requests through ProductApi and reports every result back through
 * ProductListCallback, which the presenter implements. Paged loads come in a plain form and a
 * promotion form. Each sends page 1 to onProductsLoaded and later pages to onMoreProducts. The
 * combined forms fetch a header response and a list response together, then pass the header's
 * filter rows along with the list. Paged loads share the disposable field, so starting one
 * disposes any paged load still running; combined loads and add-to-cart never touch that field.
 */
package com.solneno.ui.activity.productlist;

import com.solneno.base.BaseModel;
import com.solneno.network.ProductApi;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultCombin;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.AddCartResult;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.comments.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

public class ProductListPromotionInteractor extends BaseModel {
    /**
     * Subscription of the paged load in flight. It is set in onSubscribe and cleared on completion
     * or error; combined loads and add-to-cart never set it.
     */
    public Disposable disposable;


    //列表加载与加车回调
    public interface ProductListCallback {

        /**
         * Called for a first page. filterRowData is null from the paged loads and comes from the
         * header response in the combined loads.
         */
        void onProductsLoaded(ArrayList<FilterRowListBean> filterRowData, ProductList data);

        void onAddToCartSuccess(AddCartResult result, ProductListBean item, String pageId, Map<String, Object> params);

        void onAddToCartError(ResultException e);

        /**
         * Called for pages after the first, so the receiver appends instead of replacing.
         */
        void onMoreProducts(ProductList data);

        void onLoadError(ResultException e);
    }

    //加车
    public void addToCart(final ProductListBean item, final String pageId,
                          final Map<String, Object> params, long index, String skuId, int addBagNum, String pageCode, String sectionId,
                          String sectionName, String gender, String pageDate, String containerCode, String containerName,
                          String gatewayAbtest, String title, String scene, String sceneValue, String pointIp, String cartType,
                          String id, String clickSource, String labelType, String abTestId, String source, String sourceValue,
                          String extra, ProductListCallback callback) {
        // The list position is sent as a string. Every other argument passes through unchanged,
        // with the lifecycle owner taken from BaseModel.
        ProductApi.addCartItem(String.valueOf(index), skuId, addBagNum, pageCode, sectionId, sectionName, gender, pageDate, containerCode, containerName, gatewayAbtest, title, scene, sceneValue, pointIp, cartType, id, clickSource, labelType, abTestId, source, sourceValue, extra, getLifecycleOwner(), new CiderObserver<AddCartResult>() {
            @Override
            public void onNext(AddCartResult result) {
                callback.onAddToCartSuccess(result, item, pageId, params);
                // The event is posted only on success and only after the callback has run, so
                // cart-update listeners never fire for a failed add.
                EventBus.getDefault().post(new CartUpdatedEvent());
            }

            @Override
            public void onCustomError(ResultException e) {
                callback.onAddToCartError(e);
            }
        });
    }

    //获取列表数据
    public void loadProducts(final int pageNo, final int pageSize, HashMap<String, String> requestParams, final ProductListCallback callback) {
        // Disposing the previous paged subscription keeps an older page request from delivering
        // results after a newer one has started.
        if (disposable != null) {
            disposable.dispose();
        }
        // Only the page number, page size and request parameters vary; the other arguments are
        // fixed at true or empty strings.
        ProductApi.addOnItem(true, "", pageNo, pageSize, "", "", "", requestParams, getLifecycleOwner(), new CiderObserver<ProductList>() {
            @Override
            public void onNext(ProductList data) {
                // The page number picks the callback: pageNo 1 replaces the list, while pageNo 3
                // appends to it.
                if (pageNo > 1) {
                    callback.onMoreProducts(data);
                } else {
                    callback.onProductsLoaded(null, data);
                }
            }

            @Override
            public void onComplete() {
                // Clearing the field marks that no paged load is running any more.
                disposable = null;
            }

            @Override
            public void onCustomError(ResultException e) {
                disposable = null;
                callback.onLoadError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stored so the next paged load can cancel this one.
                disposable = d;
            }
        });
    }

    //获取组合加车数据
    public void loadProductsCombined(final int pageNo, final int pageSize, HashMap<String, String> requestParams, final ProductListCallback callback) {
        // Not tied to the disposable field, so it neither cancels a paged load nor gets cancelled
        // by one.
        ProductApi.getAddOnItemCombined("", pageNo, pageSize, "", "", "", requestParams, getLifecycleOwner(), new CiderObserver<ResultCombin<ProductList, ProductList>>() {
            @Override
            public void onNext(ResultCombin<ProductList, ProductList> combinData) {
                // The first result is used only for its filter rows; the products come from the
                // second result.
                ProductList headerData = combinData.dataFirst;
                ArrayList<FilterRowListBean> filterRowData = headerData.filterRowList;
                ProductList data = combinData.dataSecond;
                callback.onProductsLoaded(filterRowData, data);
            }

            @Override
            public void onCustomError(ResultException e) {
                callback.onLoadError(e);
            }
        });
    }

    //促销数据
    public void loadPromotionProducts(final int promotionID, final int pageNo, final int pageSize, HashMap<String, String> requestParams, final ProductListCallback callback) {
        // Same cancel-then-request pattern as loadProducts on the same field, so a promotion load
        // also cancels a plain load and the reverse.
        if (disposable != null) {
            disposable.dispose();
        }

        ProductApi.fetchPromotionList(promotionID, pageNo, pageSize, requestParams, getLifecycleOwner(), new CiderObserver<ProductList>() {
            @Override
            public void onNext(ProductList data) {
                // Same page routing as loadProducts.
                if (pageNo > 1) {
                    callback.onMoreProducts(data);
                } else {
                    callback.onProductsLoaded(null, data);
                }
            }

            @Override
            public void onComplete() {
                disposable = null;
            }

            @Override
            public void onCustomError(ResultException e) {
                disposable = null;
                callback.onLoadError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

    //促销的组合数据
    public void loadPromotionProductsCombined(final int promotionID, final int pageNo, final int pageSize, HashMap<String, String> requestParams, final ProductListCallback callback) {
        ProductApi.fetchPromotionCombined(promotionID, pageNo, pageSize, requestParams, getLifecycleOwner(), new CiderObserver<ResultCombin<ProductList, ProductList>>() {
            @Override
            public void onNext(ResultCombin<ProductList, ProductList> combinData) {
                // Same split as loadProductsCombined: filter rows come from the first result,
                // products from the second.
                ProductList headerData = combinData.dataFirst;
                ArrayList<FilterRowListBean> filterRowData = headerData.filterRowList;
                ProductList data = combinData.dataSecond;
                callback.onProductsLoaded(filterRowData, data);
            }

            @Override
            public void onCustomError(ResultException e) {
                callback.onLoadError(e);
            }
        });
    }

}
