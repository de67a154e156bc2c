/*
 * Two helpers: one reads an asset file into one string, and one copies a JSONObject's top-level
 * entries into a map.
 */
package com.solneno.utils

import com.solneno.core.CiderApplication
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.HashMap

object JsonUtil {

    @JvmStatic
    fun getJsonStrFromAssetsFile(fileName: String): String? {
        val stringBuilder = StringBuilder()
        var bf: BufferedReader? = null
        var inputReader: InputStreamReader? = null

        try {
            val assetManager = CiderApplication.getInstance().assets
            inputReader = InputStreamReader(assetManager.open(fileName))
            bf = BufferedReader(inputReader)
            var line: String?
            while ((bf.readLine().also { line = it }) != null) {
                // readLine drops line terminators, so lines are joined with no newline between
                // them.
                stringBuilder.append(line)
            }
            bf.close()
            inputReader.close()
            return stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing file or any read error is logged and yields null.
            return null
        }
    }


    /**
     * Only the top level is copied; nested objects and arrays stay as JSONObject and JSONArray
     * values.
     */
    fun jsonToMap(jsonObject: JSONObject): Map<String, Any> {
        val queryMap = HashMap<String, Any>()
        for (key in jsonObject.keys()) {
            val value = jsonObject.get(key)
            queryMap[key] = value
        }
        return queryMap
    }


}
