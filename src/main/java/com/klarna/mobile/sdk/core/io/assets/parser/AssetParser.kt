/*
 * Converts a value of type T to and from its String form; toAssetData pairs a value with its
 * serialized text.
 */
package com.klarna.mobile.sdk.core.io.assets.parser

import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.io.assets.base.AssetData

internal interface AssetParser<T> : SdkComponent {
    fun serialize(data: T): String
    fun deserialize(data: String): T

    fun toAssetData(data: T): AssetData<T> {
        val serializedData = serialize(data)
        return AssetData(data, serializedData)
    }
}
