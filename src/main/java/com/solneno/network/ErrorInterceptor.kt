/*
 * Reports failed HTTP exchanges from an OkHttp chain to ReportPointManager as a NetworkErrorBean
 * string. intercept sends the request first, then passes non-2xx responses to reportNetworkError
 * and 2xx ones to dealWithResponse, where a JSON "code" other than 100 also counts as an error.
 * Both paths copy the request body into a buffer to read it. When they consume the response body,
 * they rebuild the response so callers can still read it. Two tracking URLs and requests carrying
 * the error-log marker are never reported, so error uploads do not report themselves.
 */
package com.solneno.network

import cider.lib.utils.CommonUtils.value

import cider.lib.utils.CommonUtils
import com.solneno.manager.FiveStepManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.kt.NetworkErrorBean
import app.util2.Logger2 as LogUtil
import app.util2.UrlUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject

class ErrorInterceptor:Interceptor {
    /**
     * Matched as substrings of the full request URL; a match makes both paths return the response
     * untouched.
     */
    private val filterUrls= arrayOf( "tracking.shop.example/collection/point",
                                          "tracking.shop-cn.example/collection/point")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // isSuccessful means a status in 200..299, so a 404 goes to reportNetworkError and a 200
        // to dealWithResponse.
        return if (!response.isSuccessful){
            reportNetworkError(request,response)
        }else{
            dealWithResponse(request,response)
        }
    }

    private fun reportNetworkError(
        request: Request,
        response: Response
    ): Response {
        LogUtil.d("nettrace --> 网络错误进来的")
        val requestUrl =
            request.url.toString()
        val requestMethod =
            request.method
        val requestHeaders =
            request.headers.toString()
        var body = ""
        // The body stays "" when the request has none, as for a GET.
        request.body?.let { requestBody ->
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val requestBodyString = buffer.inputStream().bufferedReader().use { it.readText() }
            body = requestBodyString
        }
        // Returns before response.body is touched, so skipped responses keep their original,
        // unread body.
        if (body.contains("android_network_error_log") || filterUrls.any { requestUrl.contains(it) }) {
            return response
        }
        val responseCode =
            response.code
        val responseBody: ResponseBody? = response.body
        // string() reads and closes the body, so this text is read once and reused for both the
        // report and the replacement body.
        val priceBodyString: String =
            (responseBody?.string()).value()
        val errorBean =
            NetworkErrorBean(
                requestUrl,
                requestMethod,
                requestHeaders,
                body,
                responseCode,
                priceBodyString,
                UrlUtils.toURLDecoded(
                    FiveStepManager.getInstance().getLinkString()
                )
            )
        ReportPointManager.getInstance().reportNetworkError(errorBean.toString())
        return response.newBuilder()
            .body(priceBodyString.toResponseBody(responseBody?.contentType()))
            .build()
    }

    /**
     * Reports the request and response as a network error, unless the URL is filtered,
     * the JSON "code" of the response is 100, or the request is itself an error log upload.
     * The consumed response body is put back into the returned response.
     *
     * @param request The HTTP request object
     * @param response The HTTP response object
     * @return The response with a re-readable body, or the original response for filtered URLs
     */
    private fun dealWithResponse(
        request: Request,
        response: Response
    ): Response {
        LogUtil.d("nettrace --> 网络正常进来的")
        val requestUrl =
            request.url.toString()
        // Checked before the body is read, so filtered responses keep their original stream.
        for (item in filterUrls) {
            if (requestUrl.contains(item)) {
                LogUtil.d("nettrace --> 请求路径${requestUrl}在白名单")
                return response
            }
        }
        val responseBody: ResponseBody? = response.body
        // The bytes are kept so the returned body is rebuilt from the exact original bytes, not
        // from the decoded string; a missing body becomes an empty array.
        val rawBytes = responseBody?.bytes() ?: ByteArray(0)
        val responseBodyString = String(rawBytes, responseBody?.contentType()?.charset() ?: Charsets.UTF_8)
        var code: Long = 0
        // optLong gives 0 when "code" is absent, and a non-JSON body throws and leaves 0, so both
        // are reported. For example, {"code":100} returns early, while {"code":500} or an HTML
        // page is reported.
        try {
            val jsonObject = JSONObject(responseBodyString)
            code = jsonObject.optLong("code")
            LogUtil.d("nettracelog --> Response Json Code: $code")
        } catch (e: Exception) {
            LogUtil.e("nettracelog --> Failed to parse JSON response")
        }
        if (code == 100L) {
            return response.newBuilder()
                .body(rawBytes.toResponseBody(responseBody?.contentType())).build()
        }
        val requestMethod =
            request.method
        val requestHeaders =
            request.headers.toString()
        var body = ""
        request.body?.let { requestBody ->
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val requestBodyString = buffer.inputStream().bufferedReader().use { it.readText() }
            body = requestBodyString
        }
        // This check runs only after the body has been read, so the response must still be rebuilt
        // here.
        if (body.contains("android_network_error_log")) {
            return response.newBuilder()
                .body(rawBytes.toResponseBody(responseBody?.contentType())).build()
        }
        val responseCode =
            response.code
        val errorBean =
            NetworkErrorBean(
                requestUrl,
                requestMethod,
                requestHeaders,
                body,
                responseCode,
                responseBodyString,
                UrlUtils.toURLDecoded(
                    FiveStepManager.getInstance().getLinkString()
                )
            )
        ReportPointManager.getInstance().reportNetworkError(errorBean.toString())
        return response.newBuilder()
            .body(rawBytes.toResponseBody(responseBody?.contentType()))
            .build()
    }
}
