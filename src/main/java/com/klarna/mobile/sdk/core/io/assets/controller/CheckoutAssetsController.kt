/*
 * Sets up the asset managers for checkout. It creates an init script manager and a message bridge
 * manager, each with this controller as parent. It leaves the post-purchase and payments wrapper
 * managers empty.
 */
package com.klarna.mobile.sdk.core.io.assets.controller

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.manager.initscript.InitScriptManager
import com.klarna.mobile.sdk.core.io.assets.manager.messagebridge.KpMessageBridgeManager
import com.klarna.mobile.sdk.core.io.assets.manager.postpurchase.PostPurchaseWrapperManager
import com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index.KpWrapperManager

/**
 * Controller that handles assets used by the Checkout.
 */
internal class CheckoutAssetsController(parentComponent: SdkComponent) : AssetsController(
    parentComponent
) {

    override val postPurchaseWrapperManager: PostPurchaseWrapperManager? = null
    override val initScriptManager: InitScriptManager = InitScriptManager.create(this)
    override val messageBridgeManager: KpMessageBridgeManager = KpMessageBridgeManager.create(this)
    /**
     * Declared as a nullable var, so the controller starts without a wrapper manager but the slot
     * can still be assigned later.
     */
    override var wrapperManager: KpWrapperManager? = null
}
