/*
 * Adapts the generic asset writer to Precondition values: it passes parent, parser and asset name
 * straight to the base class and adds only its own write-failure key.
 */
package com.klarna.mobile.sdk.core.io.assets.writer

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.klarna.mobile.sdk.core.io.assets.base.Precondition
import com.klarna.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * KpWrapperPreconditionsManager creates one with itself as parent, sharing its PreconditionParser.
 */
internal class KpWrapperPreconditionWriter(
    parentComponent: SdkComponent?,
    assetParser: AssetParser<Precondition>,
    assetName: KlarnaAssetName
) : AssetWriter<Precondition>(parentComponent, assetParser, assetName) {
    /**
     * Distinct from the wrapper writer's key, so precondition write failures are reported
     * separately.
     */
    override val writeFailureMessage: String = "failedToUpdateKpWrapperPreconditions"
}
