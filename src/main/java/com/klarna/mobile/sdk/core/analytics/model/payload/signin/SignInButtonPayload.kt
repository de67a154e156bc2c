/*
 * Captures a sign-in button's theme, shape, label, locale, host activity class and instance id as
 * a "signInButton" analytics payload. The create factory reads these from a button that may be
 * null, so every field is null when no button is given, and payload turns the enum fields into
 * their names.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import com.klarna.mobile.sdk.api.button.KlarnaButtonLabel
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.api.signin.KlarnaSignInButton
import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.klarna.mobile.sdk.core.util.instanceId
import com.klarna.mobile.sdk.core.util.platform.viewActivity

internal data class SignInButtonPayload(
    val buttonTheme: KlarnaButtonTheme?,
    val buttonShape: KlarnaButtonShape?,
    val buttonLabel: KlarnaButtonLabel?,
    val locale: String?,
    val windowClassName: String?,
    val instanceId: String?
) : AnalyticsPayload {
    override val type: String
        get() = "signInButton"

    /**
     * Values go into the map as they are, so missing fields appear as null entries rather than
     * absent keys.
     */
    override fun payload(): Map<String, String?> {
        return mapOf(
            "buttonTheme" to buttonTheme?.name,
            "buttonShape" to buttonShape?.name,
            "buttonLabel" to buttonLabel?.name,
            "locale" to locale,
            "windowClassName" to windowClassName,
            "instanceId" to instanceId
        )
    }

    companion object {
        fun create(signInButton: KlarnaSignInButton?): SignInButtonPayload {
            val buttonTheme = signInButton?.buttonTheme
            val buttonShape = signInButton?.buttonShape
            val buttonLabel = signInButton?.buttonLabel
            val locale = signInButton?.locale
            // This is the class name of the activity hosting the button, and it is null when no
            // activity can be resolved from the view.
            val windowClassName = signInButton?.viewActivity()?.javaClass?.name
            val instanceId = signInButton?.instanceId()
            return SignInButtonPayload(buttonTheme, buttonShape, buttonLabel, locale, windowClassName, instanceId)
        }
    }
}
