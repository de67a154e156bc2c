// Stand-in for the Airwallex SDK's Google Pay options (com.airwallex.android, not served by Maven Central).
package com.airwallex.android.core

data class GooglePayOptions(
    val billingAddressRequired: Boolean? = null,
    val billingAddressParameters: BillingAddressParameters? = null
)
