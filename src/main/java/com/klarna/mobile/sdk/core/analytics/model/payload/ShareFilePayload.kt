/*
 * Describes a shared file as an analytics payload tagged "shareFile". It is built through create
 * from a file name, a parsed DataUri and the raw data URI string, and each present value
 * contributes its own keys to the map.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload

import com.klarna.mobile.sdk.core.util.DataUri
import kotlin.text.B1

/**
 * A [AnalyticsPayload] that holds information about a file being shared.
 */
internal data class ShareFilePayload(
    val fileName: String?,
    val dataUri: DataUri?,
    val dataUriRawValue: String?
) : AnalyticsPayload {
    override val type: String
        get() = "shareFile"

    /**
     * Every null input simply adds no keys, so with all three null the map is empty. A present
     * DataUri adds three keys: mimeType, base64 written as text, and its content.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        fileName?.let { put("fileName", it) }
        dataUri?.let {
            put("mimeType", it.mimeType)
            put("base64", it.base64.toString())
            put("content", it.content.B1(30))
        }
        dataUriRawValue?.let {
            put("dataUri", it.B1(30))
        }
    }

    internal companion object {
        fun create(
            fileName: String?,
            dataUri: DataUri?,
            dataUriRawValue: String?
        ) = ShareFilePayload(
            fileName = fileName,
            dataUri = dataUri,
            dataUriRawValue = dataUriRawValue
        )
    }
}
