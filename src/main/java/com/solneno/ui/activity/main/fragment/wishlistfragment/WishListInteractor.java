/*
 * Wraps the wish-list screen's network calls to NetworkManager and hands each result to one of the
 * small callback interfaces declared at the bottom. Every request is bound to getLifecycleOwner()
 * and answered by a ResultSubscriber or CiderObserver, whose onNext and onCustomError forward to
 * the caller's listener. Only the wish-list fetch shares state: mDisposable holds its live
 * subscription, so a newer page request cancels the older one. The paged calls turn the page
 * number into an isLoadMore flag. A successful add-to-bag also posts an UpdateBagNumEvent on the
 * default EventBus.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.FavorShortShareBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.event.UpdateBagNumEvent;
import app.util2.Logger2;
import com.solneno.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WishListInteractor extends BaseInteractor {
    /**
     * Subscription of the wish-list request now in flight, or null when none is pending; only that
     * request's own callbacks write it.
     */
    private Disposable mDisposable;
    public WishListInteractor() {
        super();
    }

    public void getWishList(int currentPage, int pageSize, HashMap<String,String> param, WishList wishList){
        Logger2.d("WishListInteractor->getWishList---" + currentPage);
        // Cancelling the previous subscription first means only the latest page's response reaches
        // wishList, so a slow page-1 reply cannot land after page 2 was asked for.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        NetworkManager.getInstance().favorList(currentPage, pageSize, param, getLifecycleOwner(),
                new ResultSubscriber<ProductList>(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored as soon as the request subscribes, so the next getWishList call
                        // can cancel it.
                        mDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Cleared once the request completes, so the next call has nothing stale
                        // to dispose.
                        mDisposable = null;
                    }

                    @Override
                    protected void onCustomError(ResultException e) {
                        // currentPage > 1 tells the listener whether this was a load-more: page 1
                        // gives false, page 2 or later gives true. mDisposable is cleared here as
                        // well as in onComplete, so a failed request also leaves nothing to
                        // cancel.
                        wishList.WishListError(currentPage>1, e.getMsg());
                        mDisposable = null;
                    }

                    @Override
                    public void onNext(ProductList productList) {
                        // Success does not clear mDisposable itself; onComplete does that.
                        wishList.WishListSuccess(currentPage>1, productList);
                    }
                });
    }

    /**
     * This request is not tracked by mDisposable, so overlapping calls can each deliver a result.
     * Errors show a toast and are also passed to the listener.
     */
    public void getRecommendList(int currentPage, int pageSize,RecommendList recommendList) {
        Logger2.d("WishListInteractor->getRecommendList---" + currentPage);
        // The four null arguments are passed as they are; only the paging values come from the
        // caller.
        NetworkManager.getInstance().recommendList(currentPage,pageSize,null,null,null,null,getLifecycleOwner(),
                new ResultSubscriber<ProductList>(mContext, true) {
                    @Override
                    protected void onCustomError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                        // Unlike the wish-list error, no message goes to the listener, only
                        // whether the failed page was a load-more.
                        recommendList.RecommendListError(currentPage>1);
                    }

                    @Override
                    public void onNext(ProductList productList) {
                        recommendList.RecommendListSuccess(currentPage>1, productList);
                    }
                });
    }

    public void buildFavorShortLink(int from, int size, HashMap<String, String> param, WishListShare wishListShare, boolean showLoading){
        // The caller's showLoading flag goes where the other requests pass a fixed true, so it can
        // be chosen per call. No subscription is kept, so repeated calls are not cancelled.
        NetworkManager.getInstance().buildFavorShortLink(from, size, param, getLifecycleOwner(), new ResultSubscriber<FavorShortShareBean>(mContext, showLoading) {
            @Override
            protected void onCustomError(ResultException e) {
                wishListShare.wishListShareError(e.getMsg());
            }

            @Override
            public void onNext(FavorShortShareBean favorShortShareBean) {
                wishListShare.wishListShareSuccess(favorShortShareBean);
            }
        });
    }

    public void addItemToBag(ProductListBean data, String tab, Map<String, Object> map,
                             long inventoryId, String sku, int quantity, String user_uuid, String anonymous_uuid,
                             String path, String buy_it_now, String spm, String listSpm, String listPageType,
                             String listExtraParam, String listLastListCountdown, String listSearchTerms,
                             String listFbc, String listFbp, String listFb, String listFbTtp, String listUnid,
                             String extraParam1, String extraParam2, String extraParam3, String extraParam4,
                             String extraParam5,
                             AddToBagListener addToBagListener){
        // inventoryId is sent as text. data, tab and map are not sent at all; they only come back
        // through addItemSuccess, so the caller can tie the result to the item it added.
        NetworkManager.getInstance().addItem(String.valueOf(inventoryId), sku, quantity, user_uuid, anonymous_uuid, path, buy_it_now, spm,
                listSpm, listPageType, listExtraParam, listLastListCountdown, listSearchTerms, listFbc, listFbp, listFb, listFbTtp, listUnid,
                extraParam1, extraParam2, extraParam3, extraParam4, extraParam5,
                getLifecycleOwner(), new CiderObserver<AddCartResult>() {
                    @Override
                    public void onNext(AddCartResult addCartResult) {
                        addToBagListener.addItemSuccess(addCartResult,data, tab, map);
                        // Posted after the listener has run. Nothing is posted on failure.
                        EventBus.getDefault().post(new UpdateBagNumEvent());
                    }

                    @Override
                    protected void onCustomError(ResultException e) {
                        // The whole ResultException is passed on, not just its message, leaving
                        // the toast or any retry choice to the listener.
                        addToBagListener.addItemFailed(e);
                    }
                });
    }

    /**
     * Callbacks for getRecommendList; isLoadMore is true for pages above 1.
     */
    public interface RecommendList {
        void RecommendListSuccess(boolean isLoadMore, ProductList productList);
        void RecommendListError(boolean isLoadMore);
    }

    public interface WishList{
        void WishListSuccess(boolean isLoadMore, ProductList productList);
        void WishListError(boolean isLoadMore, String msg);
    }

    public interface WishListShare{
        void wishListShareSuccess(FavorShortShareBean favorShortShareBean);
        void wishListShareError(String msg);
    }

    public interface AddToBagListener {
        void addItemSuccess(AddCartResult result, ProductListBean data, String tab, Map<String, Object> map);
        void addItemFailed(ResultException e);
    }
}
