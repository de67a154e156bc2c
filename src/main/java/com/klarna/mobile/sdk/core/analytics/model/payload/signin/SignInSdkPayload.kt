/*
 * Records the class name of the Activity behind the sign-in SDK's controller context, sent as
 * analytics under the type signInSdk.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.klarna.mobile.sdk.api.signin.KlarnaSignInSDK
import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

data class SignInSdkPayload constructor(
    private val windowClassName: String?,
) : AnalyticsPayload {

    override val type: String = "signInSdk"

    override fun toMap(): Map<String, String?> = mapOf(
        "windowClassName" to windowClassName,
    )

    companion object {

        fun forSdk(sdk: KlarnaSignInSDK): SignInSdkPayload {
            // Walks down ContextWrapper layers until it finds an Activity. It stops with null when
            // it reaches a context that is not a wrapper, or a wrapper whose base is itself, which
            // would otherwise loop forever.
            fun Context.findActivity(): Activity? {
                var context: Context? = this
                while (context is ContextWrapper) {
                    if (context is Activity) return context
                    context = context.baseContext.takeIf { it != context }
                }
                return null
            }

            // This is null when there is no controller, no context, or no Activity anywhere in the
            // wrapper chain.
            val windowClassName = sdk.signInController?.context?.let { context ->
                val activity = context.findActivity()
                activity?.javaClass?.name
            }

            return SignInSdkPayload(windowClassName)
        }
    }
}
