/*
 * Decides whether a request path is on an allow list, which is read from MMKV settings on every
 * check, or from a built-in default when nothing is stored. getAllowsApiListFromNet refreshes the
 * stored list from the network, so later checks see the new list.
 */
package com.solneno.core

import android.text.TextUtils
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.AllowsApiBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.Logger2 as LogUtil

object AllowsApiManager{
    @JvmStatic
    fun isInAllowsApiList(path: String): Boolean {
        val allowsApiList = getAllowsApiList()
        allowsApiList?.let {
            for (api in allowsApiList) {
                // An entry matches when it equals the path or ends with it, so "/ms/basics/v1/s/r"
                // matches a path of "/v1/s/r".
                if (TextUtils.equals(api, path) || api?.endsWith(path) == true) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isInAllowsApiList(path1: String, path2: String): Boolean {
        // Both paths must each match some entry, not necessarily the same one; the result is true
        // only when both flags end up set.
        var isPath: Boolean = false
        var isTag: Boolean = false
        val allowsApiList = getAllowsApiList()
        allowsApiList?.let {
            for (api in it) {
                if (!isPath && (api.equals(path1) || api?.endsWith(path1) == true))
                    isPath = true
                if (!isTag && (TextUtils.equals(api, path2) || api?.endsWith(path2) == true))
                    isTag = true
            }
        }
        return isPath && isTag
    }

    // Fallback list used when no allow list has been stored yet
    private val defaultAllowsApiList by lazy {
        arrayListOf(
            "/ms/basics/v1/s/s",
            "/ms/basics/v1/s/r",
            "/ms/content/v1/app/appConfig",
            "/ms/content/v1/notice/getPopupScreen",
            "/ms/basics/v1/sys/timestamp",
            "/ms/content/v1/suspension/window",
            "/ms/content/v1/comment/translate",
            "/ms/user/v2/helloWorld",
            "/ms/basics/v1/s/ref"
        )
    }

    private fun getAllowsApiList(): List<String>? {
        val mmkvSettingAllowsApiInfo = MMKVSettingHelper.getInstance().allowsApiInfo
        // When stored info exists, its allowApiPaths is used as is, so a null path list there
        // gives no matches rather than the default list.
        mmkvSettingAllowsApiInfo?.let {
            return mmkvSettingAllowsApiInfo.allowApiPaths
        }
        return defaultAllowsApiList
    }

    @JvmStatic
    fun getAllowsApiListFromNet() {
        val mmkvSettingAllowsApiInfo = MMKVSettingHelper.getInstance().allowsApiInfo
        // With nothing stored, 0 is sent as the last time.
        val lastTime: Long? = if (mmkvSettingAllowsApiInfo != null) mmkvSettingAllowsApiInfo.lastTime else 0L
        NetworkManagerKt.getAllowsApiList(lastTime, object : CiderObserver<AllowsApiBean>() {
            override fun onCustomError(re: ResultException) {
                LogUtil.e("getAllowsApiList Error")
            }

            override fun onNext(t: AllowsApiBean) {
                // Replaces the stored info. An error is only logged, so the old list stays in use.
                MMKVSettingHelper.getInstance().putAllowsApiInfo(t)
            }
        })
    }
}
