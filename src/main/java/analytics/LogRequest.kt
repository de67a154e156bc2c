/*
 * Pairs the shared CommonData with a list of EventData and serializes them as one JSON object
 * holding a commonData object and a data array.
 */
package analytics

import org.json.JSONArray
import org.json.JSONObject

internal data class LogRequest(
    val commonData: CommonData,
    val data: List<EventData>
): JsonPayload {

    companion object {
        fun create(commonData: CommonData, data: ArrayList<EventData>): LogRequest {
            return LogRequest(commonData, data)
        }
    }

    override fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("commonData", commonData.toJson())
        val value = data.map { it.toJson() }
        // An empty event list yields an empty data array, not a missing key.
        jsonObject.put("data", JSONArray(value))
        return jsonObject
    }
}
