/*
 * Sets up the asset managers for payments. Unlike the other controllers here, it also creates a
 * payments wrapper manager, next to the init script and message bridge managers. Only the
 * post-purchase manager stays null.
 */
package com.klarna.mobile.sdk.core.io.assets.controller

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.manager.initscript.InitScriptManager
import com.klarna.mobile.sdk.core.io.assets.manager.messagebridge.KpMessageBridgeManager
import com.klarna.mobile.sdk.core.io.assets.manager.postpurchase.PostPurchaseWrapperManager
import com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index.KpWrapperManager

/**
 * Controller that handles assets used by the payments component.
 */
internal class KpAssetsController(parentComponent: SdkComponent) : AssetsController(
    parentComponent
) {

    override val postPurchaseWrapperManager: PostPurchaseWrapperManager? = null
    /**
     * Initializers run in declaration order, so this wrapper manager, whose init block loads its
     * asset at once, is built before the other two.
     */
    override val wrapperManager: KpWrapperManager = KpWrapperManager.create(this)
    override val initScriptManager: InitScriptManager = InitScriptManager.create(this)
    override val messageBridgeManager: KpMessageBridgeManager = KpMessageBridgeManager.create(this)
}
