/*
 * Runs the coupon requests: applying a code to an amount and order, and loading one page of
 * coupons for a tab. Both pass the CiderObserver result to the callback interfaces declared below.
 * On failure, the list request shows the server message as a toast before it reports. An apply
 * failure reaches its callback with no message.
 */
package com.solneno.ui.activity.order;

import com.solneno.base.BaseModel;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.ApplyCouponBean;
import com.solneno.ui.bean.CouponNewListBean;

import app.util2.ToastUtils;

public class OrderCouponInteractor extends BaseModel {

    public OrderCouponInteractor() {
        super();
    }

    public void applyCoupon(String code, String amount, String orderNo, final ApplyCouponCallback callback) {
        // Tied to the lifecycle owner from BaseModel, as loadCoupons is.
        ApiRequests.applyCoupon(code, amount, orderNo, getLifecycleOwner2(),
                new CiderObserver<ApplyCouponBean>() {
                    @Override
                    public void onNext(ApplyCouponBean bean) {
                        callback.onCouponApplied(bean);
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // The exception is dropped, so the caller learns only that the apply
                        // failed.
                        callback.onApplyFailed();
                    }
                });
    }

    public void loadCoupons(int mTabIndex, int pageNo, int pageSize, String category, String type, String sort,
                            final CouponListCallback callback) {
        ApiRequests.fetchCouponList(mTabIndex, pageNo, pageSize, category, type, sort, getLifecycleOwner2(),
                new CiderObserver<CouponNewListBean>() {
                    @Override
                    public void onCustomError(ResultException e) {
                        // The toast comes from here, so the callback receives only the load-more
                        // flag: true for page 2 and up, false for page 1.
                        ToastUtils.showShortToast(e.getMsg());
                        callback.onCouponsError(pageNo > 1);
                    }

                    @Override
                    public void onNext(CouponNewListBean bean) {
                        // Page 1 goes to onCouponsLoaded and any later page goes to onMoreCoupons,
                        // each with the tab index that was passed in.
                        if (pageNo > 1) {
                            callback.onMoreCoupons(bean, mTabIndex);
                        } else {
                            callback.onCouponsLoaded(bean, mTabIndex);
                        }
                    }
                });
    }

    public interface ApplyCouponCallback {
        void onCouponApplied(ApplyCouponBean info);

        void onApplyFailed();
    }

    public interface CouponListCallback {
        void onCouponsLoaded(CouponNewListBean listBean, int tabIndex);

        void onMoreCoupons(CouponNewListBean listBean, int tabIndex);

        void onCouponsError(boolean isLoadMore);
    }
}
