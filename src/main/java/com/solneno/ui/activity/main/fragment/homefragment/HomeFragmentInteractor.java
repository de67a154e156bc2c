/*
 * Runs the home screen's network requests and hands each outcome to a HomePageInfoListener
 * supplied by the caller, passing getLifecycleOwner() to every request. getHomePage sends two
 * requests, one for the page and one that refreshes it, and each has its own success and failure
 * callbacks. Adding an item to the bag also posts an UpdateBagNumEvent on success. Activity
 * details are written to an MMKV cache and are not returned to the caller.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.HomeBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.activities.ActivitiesInfo;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.mmkv.MMKVActivityHelper;
import app.util2.Logger2;
import com.solneno.utils.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * HomeFragment中Interactor处理层
 */
public class HomeFragmentInteractor extends BaseInteractor {

    /**
     * 获取HomePage数据
     */
    public void getHomePage(HomePageInfoListener listener) {

        //获取HomePage请求
        NetworkManagerKt.getHomePage(getLifecycleOwner(), new CiderObserver<HomeBean>() {
            @Override
            public void onNext(HomeBean response) {
                Logger2.d("HomePage接口: homePage接口回调v3");
                // isCache is always false on this path, because the data comes straight from the
                // response.
                listener.getHomePageSuccess(response, false);
            }

            @Override
            protected void onCustomError(ResultException e) {
                // Each failure is both shown as a toast and passed to the listener, so the
                // listener should not show the message again.
                ToastUtil.showToast(e.getMsg());
                listener.getHomePageFailed(e.getMsg());
            }
        });

        //刷新HomePage数据请求
        NetworkManagerKt.updateHomePage(getLifecycleOwner(), new CiderObserver<HomeBean>() {
            @Override
            public void onNext(HomeBean response) {
                Logger2.d("HomePage接口: flushComponent接口回调v3");
                // This request is sent right after the first one without waiting for it, and
                // nothing here orders the two callbacks, so the listener must accept this arriving
                // before or after getHomePageSuccess.
                listener.updateHomePageSuccess(response);
            }

            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
                listener.updateHomePageFailed(e.getMsg());
            }
        });
    }

    /**
     * 获取下部分HomeList数据
     */
    public void getHomeList(int curPage, int pageSize, String categoryId, String sortOrder, String filters, String attributes, HomePageInfoListener listener) {
        // The paging, category, sort and filter arguments are passed through as given, with no
        // checks here.
        NetworkManager.getInstance().homeList(curPage, pageSize, categoryId, sortOrder, filters, attributes, getLifecycleOwner(), new ResultSubscriber<ProductList>() {
            @Override
            protected void onCustomError(ResultException e) {
                // Every error goes to noMore with its message, not only the end of the list.
                listener.noMore(e.getMsg());
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(ProductList productList) {
                listener.homeListLoadMoreSuccess(productList);
            }
        });
    }

    /**
     * 获取悬浮窗信息
     */
    public void getSuspensionWindow(HomePageInfoListener listener) {
        NetworkManagerKt.getSuspensionWindow(getLifecycleOwner(), new CiderObserver<SuspensionWindow>() {
            @Override
            protected void onCustomError(ResultException e) {
                // This failure carries no message and shows no toast, unlike the other requests.
                listener.getSuspensionWindowFailed();
            }

            @Override
            public void onNext(SuspensionWindow suspensionWindow) {
                listener.getSuspensionWindowSuccess(suspensionWindow);
            }
        });
    }

    /**
     * 添加商品进购物车
     */
    public void addItemToBag(ProductListBean bean, String sourcePage, Map<String, Object> scmParams
            , long itemId, String size, int quantity
            , String uuid, String customSize, String customWeight, String customHeight, String bust, String waist, String hip, String inseamSize, String bodyType
            , String originPrice, String promotionPrice, String originalPriceForDiscount, String gentleShop, String originalPromotionLabel, String promotion_remain_time, String promotion_type
            , String promotions, String m_uid, String m_customized, String itemTag, HomePageInfoListener homePageInfoListener) {
        // Only itemId is converted, to its decimal string. bean, sourcePage and scmParams are not
        // sent and are handed back unchanged to the listener on success.
        NetworkManager.getInstance().addItem(String.valueOf(itemId), size, quantity
                , uuid, customSize, customWeight, customHeight, bust, waist, hip, inseamSize, bodyType
                , originPrice, promotionPrice, originalPriceForDiscount, gentleShop, originalPromotionLabel, promotion_remain_time, promotion_type
                , promotions, m_uid, m_customized, itemTag, getLifecycleOwner(), new CiderObserver<AddCartResult>() {
            @Override
            public void onNext(AddCartResult addCartResult) {
                homePageInfoListener.addItemSuccess(addCartResult, bean, sourcePage, scmParams);
                // The event is posted after the listener returns, and only on success, so EventBus
                // subscribers hear of one event for each item added.
                EventBus.getDefault().post(new UpdateBagNumEvent());
            }

            @Override
            protected void onCustomError(ResultException e) {
                // The whole ResultException is passed on with no toast, so the listener decides
                // how to report it.
                homePageInfoListener.addItemFailed(e);
            }
        });
    }

    /**
     * 缓存单个活动信息
     */
    public void cacheActivityInfo(String activitiesId) {
        NetworkManagerKt.getActivityInfo(activitiesId, getLifecycleOwner(), new CiderObserver<ActivitiesInfo>() {
            @Override
            public void onNext(ActivitiesInfo activitiesInfo) {
                // The result is stored under activitiesId and no listener is told, so readers must
                // take it from MMKVActivityHelper.
                MMKVActivityHelper.Companion.getInstance().putSingleActivityCache(activitiesId, activitiesInfo);
            }

            // Errors are ignored: nothing is written, and any earlier cache entry for this id is
            // left as it was.
            @Override
            protected void onCustomError(ResultException e) {

            }
        });
    }


    /**
     * InfoListener
     */
    public interface HomePageInfoListener {

        /**
         * 通知应用启动首页请求成功
         *
         * @param isCache 是否内部缓存数据
         */
        void getHomePageSuccess(HomeBean bean, boolean isCache);

        /**
         * 通知应用启动首页请求失败
         *
         * @param errorMessage 错误信息
         */
        void getHomePageFailed(String errorMessage);

        /**
         * 刷新成功
         *
         * @param bean HomeBean
         */
        void updateHomePageSuccess(HomeBean bean);

        /**
         * 刷新失败
         *
         * @param errorMessage 错误信息
         */
        void updateHomePageFailed(String errorMessage);

        /**
         * 通知下部分HomeList加载更多成功
         */
        void homeListLoadMoreSuccess(ProductList bean);

        /**
         * 已经没有更多了
         */
        void noMore(String errorMessage);

        /**
         * 获取悬浮窗信息成功
         */
        void getSuspensionWindowSuccess(SuspensionWindow response);

        /**
         * 获取悬浮窗信息失败
         */
        void getSuspensionWindowFailed();

        /**
         * 添加item成功
         *
         * @param addCartResult    收到的回传信息
         * @param productListBean  商品信息bean
         * @param source_page      商品来源页面
         * @param scm_params_other 埋点参数
         */
        void addItemSuccess(AddCartResult addCartResult, ProductListBean productListBean
                , String source_page, Map<String, Object> scm_params_other);

        /**
         * 添加item失败
         */
        void addItemFailed(ResultException resultException);

    }


}
