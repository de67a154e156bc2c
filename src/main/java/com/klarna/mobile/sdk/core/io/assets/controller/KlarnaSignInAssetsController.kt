/*
 * Sets up the sign-in asset managers with none created. The post-purchase, init script, message
 * bridge and wrapper managers all start as null, and all but the first are vars.
 */
package com.klarna.mobile.sdk.core.io.assets.controller

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.manager.initscript.InitScriptManager
import com.klarna.mobile.sdk.core.io.assets.manager.messagebridge.KpMessageBridgeManager
import com.klarna.mobile.sdk.core.io.assets.manager.postpurchase.PostPurchaseWrapperManager
import com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index.KpWrapperManager

internal class KlarnaSignInAssetsController(parentComponent: SdkComponent) : AssetsController(
    parentComponent
) {

    override val postPurchaseWrapperManager: PostPurchaseWrapperManager? = null
    /**
     * Overriding as nullable vars lets these managers be assigned later instead of being built
     * with the controller.
     */
    override var initScriptManager: InitScriptManager? = null
    override var messageBridgeManager: KpMessageBridgeManager? = null
    override var wrapperManager: KpWrapperManager? = null
}
