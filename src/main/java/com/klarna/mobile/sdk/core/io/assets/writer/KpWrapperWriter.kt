/*
 * Adapts the generic asset writer to plain String assets: it forwards all three constructor
 * arguments to the base class and supplies only its own write-failure key.
 */
package com.klarna.mobile.sdk.core.io.assets.writer

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.klarna.mobile.sdk.core.io.assets.parser.AssetParser

internal class KpWrapperWriter(parentComponent: SdkComponent?, parser: AssetParser<String>, assetName: KlarnaAssetName) :
    AssetWriter<String>(parentComponent, parser, assetName) {
    /**
     * Distinct from the precondition writer's key.
     */
    override val writeFailureMessage: String = "failedToUpdateKpWrapper"
}
