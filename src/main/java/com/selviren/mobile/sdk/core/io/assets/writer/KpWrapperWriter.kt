package com.selviren.mobile.sdk.core.io.assets.writer

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

internal class KpWrapperWriter(parentComponent: SdkComponent?, parser: AssetParser<String>, assetName: KlarnaAssetName) :
    AssetWriter<String>(parentComponent, parser, assetName) {
    /**
     * Distinct from the precondition writer's key.
     */
    override val writeFailureMessage: String = "failedToUpdateKpWrapper"
}
