// Stand-in for the Stripe Android SDK's callback (com.stripe:payments-core is served by Maven Central, but
// its resources need stripe-3ds2-android, Compose and Play services wallet, which this build cannot take).
package com.stripe.android

interface ApiResultCallback<in ResultType : Any> {
    fun onSuccess(result: ResultType)

    fun onError(e: Exception)
}
