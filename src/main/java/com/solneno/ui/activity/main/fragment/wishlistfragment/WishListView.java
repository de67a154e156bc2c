/*
 * Screen contract for the wish-list fragment, extending BaseView with calls for totals, the bag
 * count, first-load, load-more and end states, skeleton hiding, share-link results and filter
 * setup. Its two share methods have the same signatures as WishListInteractor's WishListShare
 * callbacks.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.FavorShortShareBean;
import com.solneno.ui.bean.FilterRowListBean;

import java.util.List;

public interface WishListView extends BaseView {

    void setWishListTotal(int total);

    void setShoppingNumber(String bagNumber);

    void firstLoadNotify(boolean initialVisibility);

    void hintShoppingBagNumber();

    void endLoadNotify();

    void loadMoreNotify();

    void notifyData();

    void hideSkeleton();

    void updateSearchResultTotal(int total);

    void noMore();

    void wishListShareSuccess(FavorShortShareBean favorShortShareBean);

    void wishListShareError(String msg);

    void updateWishListSize(int wishListSize,boolean isPay);

    void initializeTheFilter(String selectedFilters, List<FilterRowListBean> ahViewFilter,boolean showBottomSheet);

}
