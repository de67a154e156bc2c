/*
 * Keeps ActivityInfo objects as Gson JSON strings in the MMKV instance with ID "activity_cache",
 * keyed by caller strings. Saving serializes the object and writes it with an expiry in seconds.
 * Reading fetches the string and parses it back. One lazily created Gson serves both directions
 * and is also handed out to callers.
 */
package com.solneno.ui.mmkv

import com.solneno.ui.bean.activities.ActivityInfo
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

class ActivityCache {
    companion object {
        private val gsonLazy = lazy { Gson() }

        @JvmStatic
        fun clearCache() {
            MMKV.mmkvWithID("activity_cache").clearAll()
        }

        fun getActivityInfo(key: String?): ActivityInfo? {
            if (key.isNullOrEmpty()) return null
            val json = readJson(key)
            // readJson falls back to "" for a missing key, so an absent entry returns null here
            // instead of reaching Gson.
            return if (json.isNullOrEmpty()) null else getGson().fromJson(json, ActivityInfo::class.java)
        }

        // Default expiry is 30 days, in seconds
        fun saveActivityInfo(key: String?, act: ActivityInfo?, expire: Int = 2592000) {
            if (key.isNullOrEmpty() || act == null) return
            val mmkv = MMKV.mmkvWithID("activity_cache")
            val json = getGson().toJson(act)
            if (json.isNullOrEmpty()) return
            // MMKV's encode overload with a third Int argument stores the value with that expiry
            // in seconds.
            mmkv.encode(key, json, expire)
        }

        fun hasKey(key: String?):Boolean {
            if (key.isNullOrEmpty()) return true
           val mmkv = MMKV.mmkvWithID("activity_cache")
            return mmkv.containsKey(key)
        }

        fun getGson(): Gson = gsonLazy.value

        fun getGsonLazy(): Lazy<Gson> = gsonLazy

        fun readJson(key: String): String? {
            val mmkv = MMKV.mmkvWithID("activity_cache")
            return mmkv.getString(key, "")
        }
    }
}
