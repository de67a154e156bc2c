/*
 * Screen callbacks for gift card lists: first page loaded, further page loaded, and failure with
 * an isRefresh flag.
 */
package com.solneno.ui.activity.account;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.GCListBean;

interface ProfileGCView extends BaseView {
    void GetGCListSuccess(GCListBean mBean, int status);
    void GetGCListFailed(boolean isRefresh);
    void GetGCListSuccessMore(GCListBean mBean, int status);
}
