/*
 * Connects CategoryView to CategoryFragmentInteractor. Each request is forwarded to the interactor
 * with this presenter as the callback, both for the category list and for the shopping-bag count,
 * and each answer is passed on to the view. On a successful category load it first copies
 * operationUpdateTime into CiderGlobalManager, then notifies the view.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment;

import com.solneno.appinterface.ShoppingBagNum;
import com.solneno.base.BasePresenter;
import com.solneno.base.CiderGlobalManager;
import com.solneno.ui.bean.CategoryList;
import com.solneno.ui.bean.NavigationBarBean;

public class CategoryFragmentPresenter extends BasePresenter<CategoryView, CategoryFragmentInteractor> implements CategoryFragmentInteractor.CategoryInfoListener, ShoppingBagNum {
    /**
     * These are typed copies of the same objects handed to super, kept so this class can call them
     * directly.
     */
    private CategoryFragmentInteractor categoryFragmentInteractor;
    private CategoryView categoryView;

    public CategoryFragmentPresenter(CategoryView categoryView, CategoryFragmentInteractor categoryFragmentInteractor) {
        super(categoryView, categoryFragmentInteractor);
        this.categoryFragmentInteractor = categoryFragmentInteractor;
        this.categoryView = categoryView;

    }

    public void getShoppingBagNum() {
        // getShoppingBagNum is not declared in CategoryFragmentInteractor itself, so it is
        // inherited; this presenter is passed as the ShoppingBagNum callback.
        categoryFragmentInteractor.getShoppingBagNum(this);
    }

    @Override
    public void shoppingBagNumber(String total) {
        categoryView.setShoppingNumber(total);
    }

    @Override
    public void hideShoppingBagNumber() {
        categoryView.hintShoppingBagNumber();
    }

    public void getCategoryList(boolean showBanner, int bannerHeight) {
        categoryFragmentInteractor.categoryList(showBanner, bannerHeight, this);
    }

    @Override
    public void categoryListSuccess(NavigationBarBean categoryListBean, CategoryList categoryList) {
        // The global timestamp is set before the view is notified, so view code run from that
        // callback already sees the new value.
        CiderGlobalManager.getInstance().operationUpdateTime = categoryListBean.operationUpdateTime;
        categoryView.categoryListSuccess(categoryListBean, categoryList);
    }

    @Override
    public void categoryListFailed() {
        categoryView.categoryListFailed();
    }
}
