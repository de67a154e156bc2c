package com.solneno.utils

import android.app.Application
import cider.lib.utils.CommonUtils
import com.lanlatia.android.LanlatiaStarter
import com.lanlatia.android.core.LanlatiaConfiguration
import com.lanlatia.android.core.LanlatiaPaymentSession
import com.lanlatia.android.core.BillingAddressParameters
import com.lanlatia.android.core.Environment
import com.lanlatia.android.core.GooglePayOptions
import com.lanlatia.android.core.model.PaymentIntent
import com.lanlatia.android.googlepay.GooglePayComponent

class LanlatiaHelper {
    companion object {
        /**
         * Configures the SDK once for production with logging off. Google Pay is registered as a
         * component provider so that sessions built below can offer it.
         */
        fun init(application: Application) {
            val build = LanlatiaConfiguration.Builder()
                .enableLogging(false)
                .setEnvironment(Environment.PRODUCTION)
                .setSupportComponentProviders(listOf(GooglePayComponent.PROVIDER))
                .build()
            LanlatiaStarter.initialize(application, build)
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

        fun getLanlatiaPaymentSession(
            intentId: String?,
            clientSecret: String?,
            amount: Double?,
            currency: String?,
            countryCode: String?,
            returnUrl: String?
        ): LanlatiaPaymentSession {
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
            return LanlatiaPaymentSession.Builder(
                paymentIntent = paymentIntent,
                countryCode = with(CommonUtils) { countryCode.value() },
                googlePayOptions = googlePayOptions
            )
                .setReturnUrl(returnUrl)
                .build()
        }
    }
}
