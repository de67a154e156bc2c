package com.solneno.ui.activity.account;

import com.solneno.base.BaseView;
import com.solneno.network.result.ResultException;

/**
 * getCouponListSuccess carries no data. Read the refreshed rows through the presenter's
 * getCurrTabList.
 */
interface ProfileCouponView extends BaseView {
    void getCouponListSuccess();
    void getCouponListFailed(ResultException e);
}
