// Stand-in for the payment SDK's Google Pay component (com.lanlatia.android, not served by Maven Central): the
// provider object a configuration lists.
package com.lanlatia.android.googlepay

class GooglePayComponent {
    companion object {
        @JvmField
        val PROVIDER: Any = GooglePayComponent()
    }
}
