/*
 * Turns a bridge message into an analytics payload tagged "message", placing the action next to
 * the payload entries, which are flattened under prefixed keys.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload

import com.klarna.mobile.sdk.core.javascript.Message

/**
 * A [AnalyticsPayload] that holds information about a [Message] coming over the JavaScript bridge.
 */
internal data class MessagePayload(
    val action: String?,
    val payload: Map<String, String>?
) : AnalyticsPayload {
    override val type: String
        get() = "message"

    /**
     * The "action" key is always present, even when its value is null. A null or empty payload
     * gives a single "payload" key mapped to null; otherwise each entry is flattened, so {"id":
     * "7"} becomes "payload_id" -> "7".
     */
    override fun toMap(): Map<String, String?> {
        val map: MutableMap<String, String?> = mutableMapOf("action" to action)
        if (payload.isNullOrEmpty()) {
            map += "payload" to null
        } else {
            payload.forEach { (key, value) ->
                map += "payload_$key" to value
            }
        }
        return map
    }

    internal companion object {
        fun fromMessage(@Suppress("UNUSED_PARAMETER") message: Message?): MessagePayload = MessagePayload(
            action = null,
            payload = null
        )
    }
}
