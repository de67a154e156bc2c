/*
 * Mirrors the latest policy bar request into SessionState. Success stores the list and posts it in
 * a PolicyBarUpdateEvent. An error clears the stored value and posts null, so subscribers must
 * handle a null list.
 */
package com.solneno.ui.activity.pdp

import app.comments.PolicyBarUpdateEvent
import org.greenrobot.eventbus.EventBus
import com.solneno.base.SessionState
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PolicyBarBean

class PolicyBarObserver : CiderObserver<List<PolicyBarBean>>() {
    override fun onNext(beanList: List<PolicyBarBean>) {
        SessionState.getInstance().policyBars = beanList
        EventBus.getDefault().post(PolicyBarUpdateEvent(beanList))
    }

    override fun onCustomError(re: ResultException) {
        SessionState.getInstance().policyBars = null
        EventBus.getDefault().post(PolicyBarUpdateEvent(null))
    }
}
