/*
 * Serializes one analytics event to a JSONObject with its lowercase severity, its name, its
 * formatted creation date and then any extra entries.
 */
package analytics

import airtracker.model.Severity
import java.util.Date
import org.json.JSONObject
import util.DateFormatter

internal data class EventData(
    val severity: Severity,
    val eventName: String,
    val dateCreated: Date,
    val extraInfo: Map<String, Any?>
) : JsonPayload {
    override fun toJson(): JSONObject {
        val resultMap: MutableMap<String, Any?> = mutableMapOf(
            "severity" to severity.toString().lowercase(),
            "eventName" to eventName,
            "dateCreated" to DateFormatter.format(dateCreated)
        )
        // An extra entry whose key matches a fixed key replaces that value, and nulls are not
        // filtered out here as they are in CommonData.
        resultMap.putAll(extraInfo)
        return JSONObject(resultMap)
    }
}
