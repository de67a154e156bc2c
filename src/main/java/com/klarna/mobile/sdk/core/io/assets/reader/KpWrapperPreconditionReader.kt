/*
 * Specializes the generic AssetReader for Precondition assets. It passes the parser and asset name
 * up to the base class and adds the two failure texts used for preconditions.
 */
package com.klarna.mobile.sdk.core.io.assets.reader

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.klarna.mobile.sdk.core.io.assets.base.Precondition
import com.klarna.mobile.sdk.core.io.assets.parser.AssetParser

internal class KpWrapperPreconditionReader(
    parentComponent: SdkComponent?,
    assetParser: AssetParser<Precondition>,
    assetName: KlarnaAssetName
) : AssetReader<Precondition>(parentComponent, assetParser, assetName) {
    private val assetName: KlarnaAssetName = assetName
    override val readFailureMessage: String = "failedToReadKpWrapperPreconditionsFile"
    override val assetReadFailureMessage: String = "failedToReadKpWrapperPreconditionsAsset"
}
