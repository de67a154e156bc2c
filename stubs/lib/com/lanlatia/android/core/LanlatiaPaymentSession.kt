// Stand-in for the payment SDK's payment session (com.lanlatia.android, not served by Maven Central): it holds
// what the session was built with; nothing is paid.
package com.lanlatia.android.core

import com.lanlatia.android.core.model.PaymentIntent

class LanlatiaPaymentSession private constructor(
    val paymentIntent: PaymentIntent,
    val countryCode: String,
    val googlePayOptions: GooglePayOptions?,
    val returnUrl: String?
) {
    class Builder(
        private val paymentIntent: PaymentIntent,
        private val countryCode: String,
        private val googlePayOptions: GooglePayOptions? = null
    ) {
        private var returnUrl: String? = null

        fun setReturnUrl(returnUrl: String?) = apply { this.returnUrl = returnUrl }
        fun build() = LanlatiaPaymentSession(paymentIntent, countryCode, googlePayOptions, returnUrl)
    }
}
