// Stand-in for the Airwallex SDK's billing-address request (com.airwallex.android, not served by Maven Central).
package com.airwallex.android.core

data class BillingAddressParameters(val format: Format? = Format.MIN, val phoneNumberRequired: Boolean? = false) {
    enum class Format { MIN, FULL }
}
