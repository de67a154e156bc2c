/*
 * Holds configuration for a post-purchase component behind KlarnaComponent, with a no-argument
 * constructor, settable fields and no methods. The logging level is read from the shared Logger,
 * and returnURL exposes the private returnUrl field.
 */
package com.klarna.mobile.sdk.api.postpurchase

import com.klarna.mobile.sdk.api.KlarnaEnvironment
import com.klarna.mobile.sdk.api.KlarnaEventHandler
import com.klarna.mobile.sdk.api.KlarnaLoggingLevel
import com.klarna.mobile.sdk.api.KlarnaProduct
import com.klarna.mobile.sdk.api.KlarnaRegion
import com.klarna.mobile.sdk.api.KlarnaResourceEndpoint
import com.klarna.mobile.sdk.api.KlarnaTheme
import com.klarna.mobile.sdk.api.component.KlarnaComponent
import com.klarna.mobile.sdk.core.log.Logger
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate

class KlarnaPostPurchaseSDK(

) : KlarnaComponent {
    /**
     * Reading products, theme or resourceEndpoint before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var products: Set<KlarnaProduct>
    override val loggingLevel: KlarnaLoggingLevel
        get() = Logger.getLoggingLevel()
    override val returnURL: String?
        get() = returnUrl
    override var environment: KlarnaEnvironment? = null
    override var region: KlarnaRegion? = null
    override lateinit var theme: KlarnaTheme
    override lateinit var resourceEndpoint: KlarnaResourceEndpoint
    override var eventHandler: KlarnaEventHandler? = null

    private var returnUrl: String? = null

    // Held weakly so the SDK does not keep the callback alive.
    internal var callback: KlarnaPostPurchaseSDKCallback? by WeakReferenceDelegate()
}
