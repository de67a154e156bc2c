/*
 * Loads the data for the category screen through NetworkManager and reports back through
 * CategoryInfoListener. When a banner is wanted, a notification-banner request stores its result
 * in the shared CiderGlobalManager. Separately, the navigation-bar request parses its valueContent
 * JSON into a CategoryList. Nothing orders the two requests, so the global banner field may be
 * filled before or after the listener hears about the category list.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment;

import com.solneno.base.BaseInteractor;
import com.solneno.base.CiderGlobalManager;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.ResultException;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.CategoryList;
import com.solneno.ui.bean.NavigationBarBean;
import com.google.gson.Gson;

public class CategoryFragmentInteractor extends BaseInteractor {

    public interface CategoryInfoListener {
        void categoryListSuccess(NavigationBarBean navigationBarBean, CategoryList categoryList);

        void categoryListFailed();
    }

    /**
     * bannerHeight goes only to the navigation-bar request, and showBanner only decides whether
     * the extra banner request is sent.
     */
    public void categoryList(boolean showBanner, int bannerHeight, CategoryInfoListener categoryInfoListener) {
        //如果是有通知的banner的话，需要请求下
        if(showBanner){
            NetworkManager.getInstance().getNotificationBanner("categoryActivities",getLifecycleOwner(),new ResultSubscriber<BaseConfigByKeyBean>() {

                // Banner errors are dropped, so a failed banner request leaves the previous
                // categoryActivities value in place and never reaches the listener.
                @Override
                protected void onCustomError(ResultException e) {

                }

                @Override
                public void onNext(BaseConfigByKeyBean baseConfigByKeyBean) {

                    // Writing into the app-wide singleton is the only effect of this response; the
                    // listener is not told.
                    CiderGlobalManager.getInstance().categoryActivities = baseConfigByKeyBean.categoryActivities;

                }
            });
        }


        NetworkManager.getInstance().getAppNavigationBar(bannerHeight, getLifecycleOwner(), new ResultSubscriber<NavigationBarBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                // A failed navigation-bar request reaches the listener only as a bare failure
                // signal, with the exception discarded.
                categoryInfoListener.categoryListFailed();
            }

            @Override
            public void onNext(NavigationBarBean navigationBarBean) {
                CategoryList categoryList;
                try {
                    // If the JSON is malformed, the exception is caught and categoryList becomes
                    // null, and Gson also returns null for null content; in both cases
                    // categoryListSuccess is still called, so listeners must accept a null list.
                    categoryList = new Gson().fromJson(navigationBarBean.valueContent, CategoryList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    categoryList = null;
                }
                categoryInfoListener.categoryListSuccess(navigationBarBean, categoryList);

            }
        });
    }

}
