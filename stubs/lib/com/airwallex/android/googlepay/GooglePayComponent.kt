// Stand-in for the Airwallex SDK's Google Pay component (com.airwallex.android, not served by Maven Central): the
// provider object a configuration lists.
package com.airwallex.android.googlepay

class GooglePayComponent {
    companion object {
        @JvmField
        val PROVIDER: Any = GooglePayComponent()
    }
}
