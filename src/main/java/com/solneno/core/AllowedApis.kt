package com.solneno.core

import app.util2.Logger2
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.AllowsApiBean
import com.solneno.ui.mmkv.MMKVSettingHelper

object AllowedApis {
    /**
     * Get all currently allowed API paths
     * @return List of allowed API paths, returns default paths if no data available
     */
    val allowedPaths: List<String?>?
        get() {
            // Once any bean has been saved, its list is used even when null or empty. Defaults
            // apply only when nothing is stored.
            val allowsApiBean = MMKVSettingHelper.getInstance().allowsApi
            return if (allowsApiBean != null) {
                allowsApiBean.allowApiPaths
            } else {
                this.defaultPaths
            }
        }

    /**
     * Refresh allowed API list
     * Try to get data from API
     * Save latest data to local storage
     */
    @JvmStatic
    fun refreshAllowedApis() {
         val allowsApiBean = MMKVSettingHelper.getInstance().allowsApi
        // With nothing stored, 0 is sent so the first request asks for the full list.
        val lastTime = if (allowsApiBean != null) allowsApiBean.lastTime else 0L

        ApiRequests.getInstance().getAllowsApi(lastTime, object : CiderObserver<AllowsApiBean>() {
            override fun onNext(t: AllowsApiBean) {
               // Success replaces the stored bean. On error the stored or default list stays in
               // effect.
               MMKVSettingHelper.getInstance().saveAllowsApi(t)
            }

            override fun onCustomError(re: ResultException) {
                Logger2.logError("getAllowsApiList Error")
            }
        })
    }

    /**
     * Default allowed paths list
     */
    private val defaultPathsLazy: ArrayList<String?> by lazy {
        // Built once on first use and reused for every later read.
        arrayListOf(
            "/ms/basics/v1/s/s", "/ms/basics/v1/s/r", "/ms/content/v1/app/appConfig",
            "/ms/content/v1/notice/getPopupScreen",
            "/ms/basics/v1/sys/timestamp",
            "/ms/content/v1/suspension/window",
            "/ms/content/v1/comment/translate",
            "/ms/user/v2/helloWorld",
            "/ms/basics/v1/s/ref"
        )
    }

    private val defaultPaths: List<String?>
        get() = defaultPathsLazy

    /**
     * Check if an API path is allowed
     * @param path API path to check (e.g.: "/ms/basics/v1/sys/timestamp")
     * @return Returns true if allowed, false otherwise
     */
    @JvmStatic
    fun isPathAllowed(path: String): Boolean {
        val allowedPaths = this.allowedPaths
        if (allowedPaths != null) {
            for (allowedPath in allowedPaths) {
                // Matches only when an entry equals path exactly.
                if (allowedPath == path) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Check if multiple API paths are allowed
     * @param path1 First API path to check
     * @param path2 Second API path to check
     * @return Returns true if both paths are allowed, false otherwise
     */
    @JvmStatic
    fun arePathsAllowed(path1: String, path2: String): Boolean {
        // Each path may be matched by a different entry, with the same exact rule as isPathAllowed.
        // A null list gives false.
        val allowedPaths = this.allowedPaths
        var path1Allowed = false
        var path2Allowed = false

        if (allowedPaths != null) {
            for (allowedPath in allowedPaths) {
                // Once a flag is true, later entries are not rechecked for that path.
                if (!path1Allowed && allowedPath == path1) {
                    path1Allowed = true
                }
                if (!path2Allowed && allowedPath == path2) {
                    path2Allowed = true
                }
            }
        }

        return path1Allowed && path2Allowed
    }
}
