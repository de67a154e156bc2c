/*
 * Wraps two network requests for the order screens: applying a balance code, and loading one page
 * of gift cards. Each method starts an ApiRequests call and passes the CiderObserver result to a
 * callback given by the caller, so results arrive asynchronously and nothing is returned. The
 * balance request is bound to the stored context, which must be a LifecycleOwner. The gift-card
 * request uses the lifecycle owner that BaseModel provides.
 */
package com.solneno.ui.activity.order;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.solneno.base.BaseModel;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.ApplyCodeBean;
import com.solneno.ui.bean.GCListBean;

public class BalanceCardInteractor extends BaseModel {

    /**
     * The context is kept for applyBalanceCode, which casts it to LifecycleOwner; a context that
     * is not one throws ClassCastException when that method runs, not here.
     */
    public BalanceCardInteractor(Context context) {
        super();
        this.context = context;
    }

    public Context context;

    public void applyBalanceCode(String code, BalanceCallback callback) {
        // Sends the code with an empty second argument and the fixed type "balance"; a failure
        // reaches the callback with no message or code.
        ApiRequests.applyDiscountCode(code, "", "balance", (LifecycleOwner) context, new CiderObserver<ApplyCodeBean>() {
            @Override
            public void onNext(ApplyCodeBean bean) {
                callback.onBalanceApplied(bean);
            }

            @Override
            public void onCustomError(ResultException e) {
                callback.onBalanceError();
            }
        });
    }

    public void loadGiftCards(int tabIndex, int pageNum, int pageSize, String category, String searchText,
                              final GcListCallback callback) {
        ApiRequests.fetchCardList(
                tabIndex, pageNum, pageSize, category, searchText, getLifecycleOwner2(),
                new CiderObserver<GCListBean>() {
                    @Override
                    public void onCustomError(ResultException e) {
                        // The flag is true only for a page after the first, e.g. page 3 reports
                        // true and page 1 reports false.
                        callback.onGcError(pageNum > 1);
                    }

                    @Override
                    public void onNext(GCListBean bean) {
                        // Page 1 goes to onGcLoaded and pages 2 and up go to onGcPageLoaded, both
                        // with the tab index that was passed in.
                        if (pageNum > 1) {
                            callback.onGcPageLoaded(bean, tabIndex);
                        } else {
                            callback.onGcLoaded(bean, tabIndex);
                        }
                    }
                });
    }

    public interface BalanceCallback {
        void onBalanceApplied(ApplyCodeBean info);

        void onBalanceError();
    }

    public interface GcListCallback {
        void onGcLoaded(GCListBean listBean, int tabIndex);

        void onGcPageLoaded(GCListBean listBean, int tabIndex);

        void onGcError(boolean isLoadMore);
    }

}
