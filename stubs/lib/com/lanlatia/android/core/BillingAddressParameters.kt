// Stand-in for the payment SDK's billing-address request (com.lanlatia.android, not served by Maven Central).
package com.lanlatia.android.core

data class BillingAddressParameters(val format: Format? = Format.MIN, val phoneNumberRequired: Boolean? = false) {
    enum class Format { MIN, FULL }
}
