/*
 * Fetches one page of store credit entries through ApiRequests, tied to the lifecycle owner from
 * getLifecycleOwner2. The page is reported to a GetSCList callback, which success method is picked
 * by page number.
 */
package com.solneno.ui.activity.order;

import com.solneno.base.BaseInteractor;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.SCListBean;

/**
 * Store credit lists for the profile store credit screen.
 */
public class OrderSCInteractor extends BaseInteractor {

    public OrderSCInteractor() {
        super();
    }

    /**
     * Page 1 reports through GetSCListSuccess and later pages through GetSCListSuccessMore; a
     * failure says whether a later page was asked for.
     */
    public void getSCList(int status, int pageNum, int pageSize, String code, String querySource, final GetSCList callback) {
        // The API takes the page number first and the status third, unlike this method's parameter
        // order.
        ApiRequests.INSTANCE.getStoreCreditList(pageNum, pageSize, status, code, querySource, getLifecycleOwner2(),
                new CiderObserver<SCListBean>() {
                    @Override
                    public void onNext(SCListBean bean) {
                        // Page 1, and any number below it, counts as a first load; 2 and above
                        // count as more.
                        if (pageNum > 1) {
                            callback.GetSCListSuccessMore(bean, status);
                        } else {
                            callback.GetSCListSuccess(bean, status);
                        }
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // Gets true for page 2 onwards and false for page 1.
                        callback.GetSCListFailed(pageNum > 1);
                    }
                });
    }

    public interface GetSCList {
        void GetSCListSuccess(SCListBean scListBean, int type);

        void GetSCListFailed(boolean isRefresh);

        void GetSCListSuccessMore(SCListBean scListBean, int type);
    }
}
