/*
 * Reads a text asset through the application's AssetManager into one string, returning null after
 * logging any exception, and copies a JSONObject's top-level entries into a HashMap.
 */
package app.util2

import android.content.res.AssetManager
import com.solneno.core.CiderApplication
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

object AssetReader2 {
    @JvmStatic
    fun readAsset(path: String): String? {
        val buf = StringBuilder()
        try {
            val assetManager: AssetManager = CiderApplication.getApplicationInstance().assets
            val inputStream = assetManager.open(path)
            val inputStreamReader = InputStreamReader(inputStream)
            val bufReader = BufferedReader(inputStreamReader)
            var line: String? = ""
            // readLine strips line terminators and nothing is appended between lines, so "a\nb"
            // comes back as "ab".
            while ((bufReader.readLine().also { line = it }) != null) {
                buf.append(line)
            }
            bufReader.close()
            inputStreamReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return buf.toString()
    }

    fun toMap(jsonobj: JSONObject): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        val keys = jsonobj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Values are stored as the JSONObject holds them, so nested objects and arrays stay
            // JSON types rather than becoming maps.
            val value = jsonobj[key]
            map[key] = value
        }
        return map
    }
}
