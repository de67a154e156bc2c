package com.solneno.utils

import android.app.Application
import cider.lib.utils.CommonUtils
import com.airwallex.android.AirwallexStarter
import com.airwallex.android.core.AirwallexConfiguration
import com.airwallex.android.core.AirwallexPaymentSession
import com.airwallex.android.core.BillingAddressParameters
import com.airwallex.android.core.Environment
import com.airwallex.android.core.GooglePayOptions
import com.airwallex.android.core.model.PaymentIntent
import com.airwallex.android.googlepay.GooglePayComponent

class AirwallexHelper {
    companion object {
        /**
         * Configures the SDK once for production with logging off. Google Pay is registered as a
         * component provider so that sessions built below can offer it.
         */
        fun init(application: Application) {
            val build = AirwallexConfiguration.Builder()
                .enableLogging(false)
                .setEnvironment(Environment.PRODUCTION)
                .setSupportComponentProviders(listOf(GooglePayComponent.PROVIDER))
                .build()
            AirwallexStarter.initialize(application, build)
        }

        /**
         * This is a getter, so every read builds a new options object. It always asks for the full
         * billing address.
         */
        val googlePayOptions: GooglePayOptions
            get() = GooglePayOptions(
                billingAddressRequired = true,
                billingAddressParameters = BillingAddressParameters(format = BillingAddressParameters.Format.FULL)
            )

        fun getAirwallexPaymentSession(
            intentId: String?,
            clientSecret: String?,
            amount: Double?,
            currency: String?,
            countryCode: String?,
            returnUrl: String?
        ): AirwallexPaymentSession {
            // The amount goes through its string form into BigDecimal. For example, 12.5 becomes
            // "12.5", which becomes 12.5. Id, currency and country pass through CommonUtils.value
            // first.
            val paymentIntent = PaymentIntent(
                id = with(CommonUtils) { intentId.value() },
                amount = "${with(CommonUtils) { amount.getValue() }}".toBigDecimal(),
                currency = with(CommonUtils) { currency.value() },
                clientSecret = clientSecret
            )
            // returnUrl and clientSecret are passed on as given, and either may be null.
            return AirwallexPaymentSession.Builder(
                paymentIntent = paymentIntent,
                countryCode = with(CommonUtils) { countryCode.value() },
                googlePayOptions = googlePayOptions
            )
                .setReturnUrl(returnUrl)
                .build()
        }
    }
}
