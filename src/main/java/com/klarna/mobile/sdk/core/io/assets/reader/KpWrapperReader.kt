/*
 * Specializes the generic AssetReader for String assets. It passes the parser and asset name up to
 * the base class and adds the failure texts used for the wrapper file.
 */
package com.klarna.mobile.sdk.core.io.assets.reader

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.klarna.mobile.sdk.core.io.assets.parser.AssetParser

internal class KpWrapperReader(
    parentComponent: SdkComponent?,
    parser: AssetParser<String>,
    assetName: KlarnaAssetName
) : AssetReader<String>(parentComponent, parser, assetName) {
    private val assetName: KlarnaAssetName = assetName
    override val readFailureMessage: String = "failedToReadKpWrapperFile"
    override val assetReadFailureMessage: String = "failedToReadKpWrapperAsset"
}
