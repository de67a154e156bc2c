/*
 * Caches activity data as JSON strings in an MMKV store with the ID activity_cache, keyed by
 * activity ID. One lazily built, synchronized instance serves all callers. Each method reopens the
 * store by the same ID, so writes, reads, existence checks and clearing all act on one shared set
 * of data.
 */
package com.solneno.ui.mmkv

import com.solneno.ui.bean.activities.ActivitiesInfo
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

import kotlin.LazyThreadSafetyMode

/**
 * 活动缓存相关帮助类
 *
 */
class MMKVActivityHelper private constructor() {

    companion object {
        /**
         * The JVM getter is renamed so that getInstance below can serve Java callers without a
         * signature clash.
         */
        @get:JvmName("instanceValue")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MMKVActivityHelper() }

        fun getInstance(): MMKVActivityHelper = instance
    }

    private val dirName = "activity_cache"
    private val gson: Gson by lazy { Gson() }


    /**
     * 检查活动是否缓存
     */
    fun checkActivityIsCache(activityId: String?): Boolean {
        activityId?.takeIf { it.isNotEmpty() }?.let {
            return MMKV.mmkvWithID(dirName).containsKey(it)
        }
        // A null or empty ID reports true, as though that activity were already cached.
        return true
    }

    /**
     * 单个活动缓存
     * @param activityId 活动ID
     * @param info 活动数据
     * @param expireDuration 过期时间、默认30天
     */

    @JvmOverloads
    fun putSingleActivityCache(activityId: String?, info: ActivitiesInfo?, expireDuration: Int = 30 * 24 * 60 * 60) {
        // An empty ID, null info or empty JSON result stores nothing.
        activityId.takeIf { !it.isNullOrEmpty() } ?: return
        info ?: return
        val mmkv = MMKV.mmkvWithID(dirName)
        val infoStr = gson.toJson(info).takeIf { !it.isNullOrEmpty() } ?: return
        // The default expireDuration of 30 * 24 * 60 * 60 is 2,592,000 seconds, which is thirty
        // days.
        mmkv.putString(activityId, infoStr, expireDuration)
    }

    /**
     * 获取活动信息
     */
    fun getActivityInfo(activityId: String?): ActivitiesInfo? {
        // A missing key reads back as the empty default, so it returns null, the same as for a
        // null or empty ID.
        val result = activityId.takeIf { !it.isNullOrEmpty() }?.let { getStringValue(it) }.takeIf { !it.isNullOrEmpty() } ?: return null
        return gson.fromJson(result, ActivitiesInfo::class.java)
    }


    /**
     * 获取字符串类型数据
     */
    private fun getStringValue(key: String): String? {
        val mmkv = MMKV.mmkvWithID(dirName)
        return mmkv.getString(key, "")
    }

    /**
     * 清除所有活动缓存
     */
    fun clearAllActivitiesCache() {
        val mmkv = MMKV.mmkvWithID(dirName)
        // This wipes every key in the activity store, not one activity.
        mmkv.clearAll()
    }


}
