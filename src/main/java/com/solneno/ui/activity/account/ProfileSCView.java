/*
 * Callbacks a view implements to receive first-page results, load-more results and request
 * failures.
 */
package com.solneno.ui.activity.account;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.SCListBean;

interface ProfileSCView extends BaseView {

    void GetSCListSuccess(SCListBean bean,int pagerCount);

    void GetSCListFailed(boolean isRefresh);

    void GetSCListSuccessMore(SCListBean bean,int pagerCount);
}
