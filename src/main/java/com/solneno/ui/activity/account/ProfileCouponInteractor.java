/*
 * Requests a coupon list from NetworkManager, tied to this interactor's lifecycle owner, and
 * reports the result or error to a GetCouponList listener.
 */
package com.solneno.ui.activity.account;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.CouponNewListBean;

public class ProfileCouponInteractor extends BaseInteractor {

    public void getCouponList(int couponListStatus, String cartId, String querySource, String useScope, GetCouponList listener){
        NetworkManager.getInstance().getCouponList(couponListStatus, cartId, querySource, useScope, getLifecycleOwner(), new CiderObserver<CouponNewListBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                listener.getCouponListFailed(e);
            }
            @Override
            public void onNext(CouponNewListBean couponNewListBean) {
                // The couponListStatus passed in is handed back unchanged, because one listener
                // can serve several requests with different statuses and needs it to tell which
                // request answered.
                listener.getCouponListSuccess(couponNewListBean, couponListStatus);
            }
        });
    }

    public interface  GetCouponList{
        void getCouponListSuccess(CouponNewListBean couponNewListBean, int couponListStatus);
        void getCouponListFailed(ResultException e);

    }
}
