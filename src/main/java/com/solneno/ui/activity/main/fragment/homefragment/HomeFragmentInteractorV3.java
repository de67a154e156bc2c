/*
 * Network calls behind the home screen: the home page itself, further product pages, the floating
 * suspension window, and adding a product to the bag. Every call runs under this interactor's
 * lifecycle owner and reports to a HomePageInfoListener. Only the home-page request is tracked,
 * through mDisposable, so a new call cancels the previous one. Adding to the bag also posts
 * UpdateBagNumEvent on EventBus when it succeeds.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultCombin;
import com.solneno.network.result.ResultException;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.HomeBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class HomeFragmentInteractorV3 extends BaseInteractor {

    /**
     * Holds the in-flight home-page subscription. It is set in onSubscribe and cleared on error or
     * completion.
     */
    private Disposable mDisposable;//首页请求的调用对象，用于取消上一次请求

    /**
     * 获取首页banner和产品
     *
     * @param homePageInfoListener
     */
    public void getHomePage(final HomePageInfoListener homePageInfoListener) {
        // Disposing the earlier subscription stops it from delivering, so only the newest
        // home-page call reaches the listener; the other requests in this class are never
        // cancelled.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // ResultCombin bundles two HomeBean results, which are passed on as dataFirst and
        // dataSecond.
        NetworkManager.getInstance().getHomePage(getLifecycleOwner(), new CiderObserver<ResultCombin<HomeBean, HomeBean>>() {

            @Override
            protected void onCustomError(ResultException e) {
                // Errors are shown to the user as a toast and also passed to the listener.
                // Clearing mDisposable leaves the next call with nothing to dispose.
                ToastUtil.showToast(e.getMsg());
                homePageInfoListener.homeListError(e.getMsg());
                mDisposable = null;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // super runs first so the base observer still sees the subscription, then the
                // handle is kept for cancellation.
                super.onSubscribe(d);
                mDisposable = d;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // A disposed request never reaches onComplete, so mDisposable keeps the old handle
                // until the next onSubscribe replaces it; disposing it again does nothing.
                mDisposable = null;
            }

            @Override
            public void onNext(ResultCombin<HomeBean, HomeBean> homeBeanResult) {
                homePageInfoListener.getHomePageSuccess(homeBeanResult.dataFirst, homeBeanResult.dataSecond);
            }
        });
    }

    /**
     * 获取下一页的高级产品列表（分页请求后调用）
     *
     * @param startPageNum
     * @param number
     * @param homePageInfoListener
     */
    public void getHomeList(int startPageNum, int number, String sortType, String sortAttribute, String productShowType, String showId, final HomePageInfoListener homePageInfoListener) {
        // Paging and sort values are passed through unchanged, and the meaning of startPageNum is
        // left to NetworkManager.homeList.
        NetworkManager.getInstance().homeList(startPageNum, number, sortType, sortAttribute, productShowType, showId, getLifecycleOwner(), new ResultSubscriber<ProductList>() {
            @Override
            protected void onCustomError(ResultException e) {
                // Every error is reported as noMore, so through this path the listener cannot tell
                // the end of the list from a failed request.
                homePageInfoListener.noMore(e.getMsg());
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(ProductList homeBean) {
                homePageInfoListener.homeListLoadMoreSuccess(homeBean);
            }
        });
    }

    /**
     * 首页浮窗相关
     *
     * @param homePageInfoListener
     */
    public void getSuspensionWindow(final HomePageInfoListener homePageInfoListener) {
        // This uses the Kotlin top-level function in NetworkManagerKt rather than the
        // NetworkManager singleton.
        NetworkManagerKt.getSuspensionWindow(getLifecycleOwner(), new CiderObserver<SuspensionWindow>() {

            @Override
            protected void onCustomError(ResultException e) {
                // Failure reaches the listener without the exception or a toast.
                homePageInfoListener.getSuspensionWindowFailed();
            }

            @Override
            public void onNext(SuspensionWindow suspensionWindow) {
                homePageInfoListener.getSuspensionWindowSuccess(suspensionWindow);
            }
        });

    }

    /**
     * 添加产品进购物车
     * @param quantity
     * @param productCode
     * @param extendAttribute1           inventory_id
     * @param extendAttribute2          shipping_cycle
     * @param extendAttribute3          variant_code
     * @param extendAttribute4          cost_type
     * @param extendAttribute5          inventory_price
     * @param extendAttribute6          product_brand
     * @param extendAttribute7          product_brand_id
     * @param extendAttribute8          product_big_type
     * @param extendAttribute9         product_big_type_id
     * @param extendAttribute10         product_mid_type
     * @param extendAttribute11         product_mid_type_id
     * @param extendAttribute12         product_small_type
     * @param extendAttribute13         product_small_type_id
     * @param extendAttribute14         image_url
     * @param extendAttribute15         product_name
     * @param extendAttribute16         product_code
     * @param extendAttribute17         product_id
     * @param extendAttribute18         input_type
     * @param extendAttribute19         data_source
     * @param extendAttribute20         customer_id
     * @param listener
     */
    public void addItemToBag(long itemId,
                             String productCode, int quantity, String extendAttribute1, String extendAttribute2, String extendAttribute3, String extendAttribute4,
                             String extendAttribute5, String extendAttribute6, String extendAttribute7, String extendAttribute8, String extendAttribute9,
                             String extendAttribute10, String extendAttribute11, String extendAttribute12, String extendAttribute13, String extendAttribute14,
                             String extendAttribute15, String extendAttribute16, String extendAttribute17, String extendAttribute18, String extendAttribute19,
                             String extendAttribute20, final HomePageInfoListener listener) {
        // itemId is sent as a decimal string. The attributes go through in positional order, so
        // their meanings in the Javadoc depend on NetworkManager.addItem keeping the same order.
        NetworkManager.getInstance().addItem(String.valueOf(itemId), productCode, quantity, extendAttribute1, extendAttribute2, extendAttribute3, extendAttribute4, extendAttribute5, extendAttribute6, extendAttribute7, extendAttribute8, extendAttribute9, extendAttribute10, extendAttribute11, extendAttribute12, extendAttribute13, extendAttribute14, extendAttribute15, extendAttribute16, extendAttribute17, extendAttribute18, extendAttribute19, extendAttribute20, getLifecycleOwner(), new CiderObserver<AddCartResult>() {
            @Override
            public void onNext(AddCartResult result) {
                listener.addItemSuccess(result);
                // The event is posted only on success and after the listener runs, so any
                // subscriber can refresh its bag count.
                EventBus.getDefault().post(new UpdateBagNumEvent());
            }

            @Override
            protected void onCustomError(ResultException ce) {
                // The full exception is passed on with no toast, so showing an error is left to
                // the listener.
                listener.addItemFailed(ce);
            }
        });
    }

    /**
     * A single callback set shared by all four requests, so an implementer must provide all eight
     * methods even if it makes only some of the calls.
     */
    public interface HomePageInfoListener {

        void getHomePageSuccess(HomeBean homeBean1, HomeBean homeBean2);

        void homeListError(String error);

        void homeListLoadMoreSuccess(ProductList bean);

        void noMore(String msg);

        void getSuspensionWindowSuccess(SuspensionWindow suspensionWindow);

        void getSuspensionWindowFailed();

        void addItemSuccess(AddCartResult result);

        void addItemFailed(ResultException e);

    }

}
