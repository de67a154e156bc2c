// Stand-in for the Airwallex SDK's payment session (com.airwallex.android, not served by Maven Central): it holds
// what the session was built with; nothing is paid.
package com.airwallex.android.core

import com.airwallex.android.core.model.PaymentIntent

class AirwallexPaymentSession private constructor(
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
        fun build() = AirwallexPaymentSession(paymentIntent, countryCode, googlePayOptions, returnUrl)
    }
}
