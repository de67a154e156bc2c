// Stand-in for the payment SDK's Google Pay options (com.lanlatia.android, not served by Maven Central).
package com.lanlatia.android.core

data class GooglePayOptions(
    val billingAddressRequired: Boolean? = null,
    val billingAddressParameters: BillingAddressParameters? = null
)
