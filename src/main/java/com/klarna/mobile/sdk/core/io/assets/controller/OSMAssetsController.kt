/*
 * Sets up OSM's asset managers with none created. All four start as null, and the three vars stay
 * open to later assignment.
 */
package com.klarna.mobile.sdk.core.io.assets.controller

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.manager.initscript.InitScriptManager
import com.klarna.mobile.sdk.core.io.assets.manager.messagebridge.KpMessageBridgeManager
import com.klarna.mobile.sdk.core.io.assets.manager.postpurchase.PostPurchaseWrapperManager
import com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index.KpWrapperManager

/**
 * Controller that handles assets used by OSM.
 */
internal class OSMAssetsController(parentComponent: SdkComponent) : AssetsController(
    parentComponent
) {

    override val postPurchaseWrapperManager: PostPurchaseWrapperManager? = null
    /**
     * Nullable vars let the init script and message bridge managers be supplied after
     * construction.
     */
    override var initScriptManager: InitScriptManager? = null
    override var messageBridgeManager: KpMessageBridgeManager? = null
    override var wrapperManager: KpWrapperManager? = null
}
