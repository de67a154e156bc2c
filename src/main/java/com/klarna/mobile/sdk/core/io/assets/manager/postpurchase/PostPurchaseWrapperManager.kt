/*
 * Declares a string remote asset manager built with no parent component.
 */
package com.klarna.mobile.sdk.core.io.assets.manager.postpurchase

import com.klarna.mobile.sdk.core.io.assets.base.RemoteAssetManager

internal class PostPurchaseWrapperManager protected constructor() :
    RemoteAssetManager<String>(null)
