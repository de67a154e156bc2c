/*
 * Adds the payment application result callbacks, which the presenter forwards, to the base view.
 */
package com.solneno.ui.activity.order.pay.store

import com.solneno.base.BaseView

interface StorePaymentView : BaseView, StorePaymentInteractor.IApplyPayment {
}
