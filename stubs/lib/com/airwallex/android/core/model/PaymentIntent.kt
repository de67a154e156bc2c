// Stand-in for the Airwallex SDK's payment intent (com.airwallex.android, not served by Maven Central): the
// server-created intent the session pays.
package com.airwallex.android.core.model

import java.math.BigDecimal

data class PaymentIntent(
    val id: String,
    val amount: BigDecimal,
    val currency: String,
    val clientSecret: String? = null
)
