/*
 * Runs paged product searches, keeping at most one query subscription alive: each call disposes
 * the previous query's Disposable before starting a new request, stores the new one on subscribe,
 * and clears it on completion or error. Results and error messages reach the callback together
 * with the caller's searchWord, so the receiver can match them to the query.
 */
package com.solneno.ui.activity.productlist;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.ProductList;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class SearchInteractor extends BaseInteractor {
    private Disposable mQueryDisposable;

    public void getQueryFilterByKey(int pageNo, int pageSize, String keyword, HashMap<String, String> params, String searchWord, GetQueryFilterResult getQueryFilterResult) {
        // Disposing first stops an older keyword's request once a newer one starts; null means
        // nothing is pending.
        if (mQueryDisposable != null) {
            mQueryDisposable.dispose();
        }
        NetworkManager.getInstance().queryList(pageNo, pageSize, keyword, params, getLifecycleOwner(), new CiderObserver<ProductList>() {
            @Override
            protected void onCustomError(ResultException resultBean) {
                getQueryFilterResult.getQueryFailed(resultBean.getMsg(), searchWord);
                mQueryDisposable = null;
            }

            @Override
            public void onNext(ProductList bean) {
                getQueryFilterResult.getQuerySuccess(bean, searchWord);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mQueryDisposable = d;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mQueryDisposable = null;
            }
        });
    }

    public interface GetQueryFilterResult {
        void getQuerySuccess(ProductList productListBean, String keyword);

        void getQueryFailed(String failedMsg, String keyword);
    }
}
