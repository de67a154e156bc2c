/*
 * Presenter for the search screen that forwards query requests to the interactor, passing itself
 * as the callback, and relays each success or failure with its keyword straight to the view.
 */
package com.solneno.ui.activity.productlist;

import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.ui.bean.ProductList;

import java.util.HashMap;

public class SearchPresenter extends BasePresenter implements SearchInteractor.GetQueryFilterResult {
    private final SearchView searchView;
    private final SearchInteractor searchInteractor;

    /**
     * The base view and interactor are cast here, so callers must pass a SearchView and a
     * SearchInteractor or construction throws ClassCastException.
     */
    public SearchPresenter(BaseView baseView, BaseInteractor baseInteractor) {
        super(baseView, baseInteractor);
        searchInteractor = (SearchInteractor) baseInteractor;
        searchView = (SearchView) baseView;
    }

    public void getQueryFilterByKey(int pageNo, int pageSize, String keyword, HashMap<String, String> params, String searchWord) {
        searchInteractor.getQueryFilterByKey(pageNo, pageSize, keyword, params, searchWord, this);
    }

    @Override
    public void getQuerySuccess(ProductList productListBean, String keyword) {
        searchView.getQuerySuccess(productListBean, keyword);
    }

    @Override
    public void getQueryFailed(String failedMsg, String keyword) {
        searchView.getQueryFailed(failedMsg, keyword);
    }

    public void getShoppingBagNum() {
        searchInteractor.getShoppingBagNum(null);
    }
}
