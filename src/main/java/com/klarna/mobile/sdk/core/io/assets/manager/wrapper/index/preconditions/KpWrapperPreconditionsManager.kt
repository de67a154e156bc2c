/*
 * Sets up a base AssetManager for Precondition data by supplying the asset name, a
 * PreconditionParser, a writer and a reader built from that parser and name, and a failure message
 * and analytics event passed to the base class. Constructing an instance starts loading the asset
 * at once. Instances come only from createManager, because the constructor is private.
 */
package com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index.preconditions

import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.base.AssetManager
import com.klarna.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.klarna.mobile.sdk.core.io.assets.base.Precondition
import com.klarna.mobile.sdk.core.io.assets.parser.AssetParser
import com.klarna.mobile.sdk.core.io.assets.parser.PreconditionParser
import com.klarna.mobile.sdk.core.io.assets.reader.AssetReader
import com.klarna.mobile.sdk.core.io.assets.reader.KpWrapperPreconditionReader
import com.klarna.mobile.sdk.core.io.assets.writer.AssetWriter
import com.klarna.mobile.sdk.core.io.assets.writer.KpWrapperPreconditionWriter

internal class KpWrapperPreconditionsManager private constructor(parentComponent: SdkComponent?) :
    AssetManager<Precondition>(parentComponent) {
    override var assetName: KlarnaAssetName = KlarnaAssetName.KpWrapperPreconditions
    /**
     * Kotlin runs property initializers in declaration order, so parser and assetName must be
     * declared above writer and reader; otherwise those two would receive null.
     */
    override var parser: AssetParser<Precondition> = PreconditionParser(this)
    override var writer: AssetWriter<Precondition> = KpWrapperPreconditionWriter(this, parser, assetName)
    override var reader: AssetReader<Precondition> = KpWrapperPreconditionReader(this, parser, assetName)
    override val failureMessage: String = "failedToLoadPersistedKpWrapperPrecondition"
    override val loadedEvent: Analytics.Event = Analytics.Event.LOADED_PERSISTED_KP_WRAPPER_PRECONDITION_SUCCESS

    companion object {
        private var instance: KpWrapperPreconditionsManager? = null

        // Every call returns a new manager; only the first one is kept as the shared instance.
        @Synchronized
        fun createManager(parentComponent: SdkComponent?): KpWrapperPreconditionsManager {
            val newManager = KpWrapperPreconditionsManager(parentComponent)
            if (instance == null) {
                instance = newManager
            }
            return newManager
        }
    }

    /**
     * This block follows the property declarations, so all overridden properties are already set
     * by the time loadAsset runs.
     */
    init {
        loadAsset()
    }
}
