/*
 * Decides whether the new-customer popup data is kept. Only showType 3 stores newCustomerVO in
 * SessionState and posts CustomerVoUpdateEvent. Any other type, or an error, sets it to null and
 * posts CustomerVoClearEvent, so data from an earlier response is not left behind.
 */
package com.solneno.ui.activity.pdp

import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import org.greenrobot.eventbus.EventBus
import com.solneno.base.SessionState
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PopupViewBean

class PopupViewObserver : CiderObserver<PopupViewBean>() {
    override fun onNext(popupViewBean: PopupViewBean) {
        if (popupViewBean.showType == 3) {
            SessionState.getInstance().newCustomerPopup = popupViewBean.newCustomerVO
            EventBus.getDefault().post(CustomerVoUpdateEvent())
        } else {
            //如果不为3  把新客弹窗数据置空
            SessionState.getInstance().newCustomerPopup = null
            EventBus.getDefault().post(CustomerVoClearEvent())
        }
    }

    override fun onCustomError(re: ResultException) {
        SessionState.getInstance().newCustomerPopup = null

        EventBus.getDefault().post(CustomerVoClearEvent())
    }
}
