/*
 * Fetches, stores and reads the payments wrapper HTML as a string. It does this by plugging a
 * string parser, wrapper-specific reader and writer, a preconditions manager and analytics names
 * into the shared remote asset manager. Building an instance loads the asset immediately. The
 * download address comes from the loaded configuration, matched by resource endpoint, environment
 * and region, with a built-in fallback. The companion builds instances and gives the file's
 * on-disk path.
 */
package com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index

import com.klarna.mobile.sdk.api.KlarnaMobileSDKCommon
import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.base.AssetManager
import com.klarna.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.klarna.mobile.sdk.core.io.assets.base.Precondition
import com.klarna.mobile.sdk.core.io.assets.base.RemoteAssetManager
import com.klarna.mobile.sdk.core.io.assets.manager.wrapper.index.preconditions.KpWrapperPreconditionsManager
import com.klarna.mobile.sdk.core.io.assets.parser.AssetParser
import com.klarna.mobile.sdk.core.io.assets.parser.StringParser
import com.klarna.mobile.sdk.core.io.assets.reader.AssetReader
import com.klarna.mobile.sdk.core.io.assets.reader.KpWrapperReader
import com.klarna.mobile.sdk.core.io.assets.writer.AssetWriter
import com.klarna.mobile.sdk.core.io.assets.writer.KpWrapperWriter
import com.klarna.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.klarna.mobile.sdk.core.io.configuration.model.config.findUrl
import com.klarna.mobile.sdk.core.io.configuration.model.config.findUrls
import com.klarna.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
import com.klarna.mobile.sdk.core.log.e
import java.io.File

/**
 * Manages (fetch/read/write) the payments wrapper html file.
 */
internal class KpWrapperManager private constructor(parentComponent: SdkComponent) : RemoteAssetManager<String?>(
    parentComponent
) {
    override var assetName: KlarnaAssetName = KlarnaAssetName.KpWrapper

    /**
     * The writer and reader below both receive this parser, so stored and loaded content are
     * converted the same way.
     */
    override var parser: AssetParser<String?> = StringParser(this)

    override var writer: AssetWriter<String?> = KpWrapperWriter(
        this, parser, assetName
    )
    override var reader: AssetReader<String?> = KpWrapperReader(
        this, parser, assetName
    )
    override var preconditionsManager: AssetManager<Precondition>? = KpWrapperPreconditionsManager.create(
        this
    )

    override val loadedPersistedSuccessEvent: Analytics.Event =
        Analytics.Event.LOADED_PERSISTED_KP_WRAPPER_SUCCESS

    override val loadPersistedFailedName: String = "failedToLoadPersistedKpWrapper"

    override val fetchFailedName: String = "failedToFetchKpWrapper"

    override val fetchSuccessEvent: Analytics.Event = Analytics.Event.FETCH_KP_WRAPPER_SUCCESS

    override val updateSuccessEvent: Analytics.Event = Analytics.Event.UPDATE_KP_WRAPPER_SUCCESS

    /**
     * Runs after every property initializer above, so loadAsset already sees the asset name,
     * parser, reader, writer and preconditions.
     */
    init {
        loadAsset()
    }

    override val remoteUrl: String
        get() {
            // Walks the configuration to the wrapper URL list and picks the entry matching the
            // component's resource endpoint alternative, environment and region. A null at any
            // safe-call step, such as no config manager or no loaded configuration, yields null.
            var remoteUrl: String? = configManager?.loadAsset()?.configuration?.assets
                ?.findUrls(ConfigConstants.UrlNames.Assets.KpWrapper)?.urls
                ?.findUrl(
                    klarnaComponent?.resourceEndpoint?.alternative,
                    klarnaComponent?.environment?.value,
                    klarnaComponent?.region?.value
                )?.endpoint?.toUrlString()

            // Falls back to the built-in address, so the getter never returns null.
            if (remoteUrl == null) {
                remoteUrl = "https://cdn.example/mobile-sdk/payments-wrapper-v2/v1/index.html"
            }

            return remoteUrl
        }

    companion object {
        /**
         * Keeps the first manager built by create; later calls leave it unchanged.
         */
        private var instance: KpWrapperManager? = null

        @Synchronized
        fun create(parentComponent: SdkComponent): KpWrapperManager {
            // A fresh manager is built and returned on every call, even when instance is already
            // set.
            val assetManager = KpWrapperManager(parentComponent)
            if (instance == null) {
                instance = assetManager
            }
            return assetManager
        }

        /**
         * Gives the absolute path of the wrapper file inside the app's internal files directory,
         * or null when no context is set.
         */
        fun getFilePath(): String? {
            return try {
                val applicationContext = KlarnaMobileSDKCommon.context?.applicationContext
                if (applicationContext != null) {
                    File(
                        applicationContext.filesDir,
                        KlarnaAssetName.KpWrapper.fileName
                    ).absolutePath
                } else {
                    null
                }
            } catch (exception: Throwable) {
                e(this, "Failed to open kp wrapper file, exception: ${exception.message}")
                null
            }
        }
    }
}
