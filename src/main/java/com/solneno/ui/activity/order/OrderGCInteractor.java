/*
 * Loads one page of gift cards for a status through fetchCardList and reports through GetGCList,
 * choosing the method by page number. It extends BaseInteractor, which provides the lifecycle
 * owner the request is bound to.
 */
package com.solneno.ui.activity.order;

import com.solneno.base.BaseInteractor;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.GCListBean;

/**
 * Gift card lists for the profile gift card screen.
 */
public class OrderGCInteractor extends BaseInteractor {

    public OrderGCInteractor() {
        super();
    }

    /**
     * Page 1 reports through GetGCListSuccess and later pages through GetGCListSuccessMore; a
     * failure says whether a later page was asked for.
     */
    public void getGCList(int status, int pageNum, int pageSize, String code, String querySource, final GetGCList callback) {
        ApiRequests.fetchCardList(status, pageNum, pageSize, code, querySource, getLifecycleOwner2(),
                new CiderObserver<GCListBean>() {
                    @Override
                    public void onNext(GCListBean bean) {
                        if (pageNum > 1) {
                            callback.GetGCListSuccessMore(bean, status);
                        } else {
                            callback.GetGCListSuccess(bean, status);
                        }
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // Passes true for page 2 and later, e.g. a failed page 4 gives true and a
                        // failed page 1 gives false.
                        callback.GetGCListFailed(pageNum > 1);
                    }
                });
    }

    public interface GetGCList {
        void GetGCListSuccess(GCListBean mBean, int status);

        /**
         * The flag is true when a page after the first failed to load.
         */
        void GetGCListFailed(boolean isRefresh);

        void GetGCListSuccessMore(GCListBean mBean, int status);
    }
}
