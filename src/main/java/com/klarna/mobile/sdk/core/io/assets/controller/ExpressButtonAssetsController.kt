/*
 * Sets up the express button's asset managers. It builds an init script manager and a message
 * bridge manager with this controller as their parent. No post-purchase or payments wrapper
 * manager is created.
 */
package com.klarna.mobile.sdk.core.io.assets.controller

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.manager.initscript.InitScriptManager
import com.klarna.mobile.sdk.core.io.assets.manager.messagebridge.KpMessageBridgeManager
import com.klarna.mobile.sdk.core.io.assets.manager.postpurchase.PostPurchaseWrapperManager
import com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index.KpWrapperManager

internal class ExpressButtonAssetsController(parentComponent: SdkComponent) : AssetsController(
    parentComponent
) {

    override val postPurchaseWrapperManager: PostPurchaseWrapperManager? = null
    override val initScriptManager: InitScriptManager = InitScriptManager.create(this)
    override val messageBridgeManager: KpMessageBridgeManager = KpMessageBridgeManager.create(this)
    /**
     * As a nullable var, this starts empty and stays assignable after construction.
     */
    override var wrapperManager: KpWrapperManager? = null
}
