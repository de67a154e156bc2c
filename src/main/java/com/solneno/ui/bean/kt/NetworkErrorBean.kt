/*
 * Gathers the request and response details of a failed network call. Every field has a default, so
 * it can be built empty. interceptFlag's format string has no specifiers, so it defaults to the
 * literal.
 */
package com.solneno.ui.bean.kt

import java.util.Locale

data class NetworkErrorBean(
    var requestUrl: String? = "", //网络请求的地址
     var requestMethod: String? = "", //网络请求的方法
     var requestHeaders: String? = "", //网络请求的头部信息
     var requestBody: String? = "", //网络请求的body
     var responseCode: Int? = 0, //网络请求返回code
     var responseBody: String? = "", //网络请求返回的body
     var fiveStepPath: String? = "", //网络错误的上五步页面
     var interceptFlag: String = String.format(Locale.US, "aaaaadddddeeeee"), //网络请求拦截标记
)
