/*
 * Builds the session and device fields shared by every analytics payload as a JSONObject, with
 * caller-supplied extra entries merged in, so a deviceId or appVersion left null never shows up as
 * a key.
 */
package analytics

import com.airwallex.airtracker.Environment
import org.json.JSONObject

internal data class CommonData(
    val appName: String,
    val sessionId: String,
    val deviceId: String?,
    val appVersion: String?,
    val platform: String,
    val osVersion: String,
    val env: Environment,
    val extraInfo: Map<String, Any?>,
) : JsonPayload {
    override fun toJson(): JSONObject {
        val resultMap: MutableMap<String, Any?> = mutableMapOf(
            "appName" to appName,
            "sessionId" to sessionId,
            "deviceId" to deviceId,
            "appVersion" to appVersion,
            "platform" to platform,
            "osVersion" to osVersion,
            "env" to env.toString().lowercase()
        )
        // Extras are added after the fixed keys, so an extra entry named "platform" or "env"
        // replaces the built-in value.
        resultMap.putAll(extraInfo)
        // 使用 mapNotNull 过滤掉值为 null 的条目
        val filteredMap = resultMap.mapNotNull { (key, value) ->
            if (value != null) key to value else null
        }.toMap()

        return JSONObject(filteredMap)
    }
}
