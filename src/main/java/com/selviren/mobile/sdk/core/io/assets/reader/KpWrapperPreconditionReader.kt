package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

internal class KpWrapperPreconditionReader(
    parentComponent: SdkComponent?,
    assetParser: AssetParser<Precondition>,
    assetName: KlarnaAssetName
) : AssetReader<Precondition>(parentComponent, assetParser, assetName) {
    /**
     * Keeps the same name that was passed to the base class.
     */
    private val assetName: KlarnaAssetName = assetName
    /**
     * File read failure and asset read failure use separate keys so the two are reported apart.
     */
    override val readFailureMessage: String = "failedToReadKpWrapperPreconditionsFile"
    override val assetReadFailureMessage: String = "failedToReadKpWrapperPreconditionsAsset"
}
