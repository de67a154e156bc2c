/*
 * Adds the SMS result callbacks, which the presenter forwards, to the base view.
 */
package com.solneno.ui.activity.order.pay.cod

import com.solneno.base.BaseView

interface CODPaymentView : BaseView, CODPaymentInteractor.ICODPayment {
}
