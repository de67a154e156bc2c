/*
 * Callbacks through which the home presenter drives the screen: layout and product refreshes,
 * end-of-list state, the floating window, popups and the bag count.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.kt.SuspensionWindow;

public interface HomeView extends BaseView {

    void homePageError();
    void updateHeader();
    /**
     * The presenter passes the header row count and whether those rows came from storage.
     */
    void adapterNotify(int productListSize, boolean fromMmkv);
    void resetMoreLoaded();
    void noMoreLoaded();
    void loadMoreData();
    void showLoading(boolean isShowLoadingHeader);
    void showError(String reason);
    void getSuspensionWindowSuccess(SuspensionWindow response);
    void getSuspensionWindowFailed();
    void getFirstNewComerFailed();
    void showImageDialog();
    void setShoppingNumber(String numItemsInBag);
    void hintShoppingBagNumber();
    void setIsScrollEnabled();

}
