/*
 * Watches every OkHttp exchange, reports selected ones through TrackingFacade, and always passes a
 * usable response back to the caller. intercept sends the request down the chain, then routes
 * non-2xx statuses to handleError and the rest to handleSuccess. Both handlers skip report URLs
 * and requests whose body carries one of two markers; handleSuccess also skips tracking URLs and
 * bodies whose JSON code is 100. A report is a NetworkErrorBean of URL, method, masked headers,
 * request body, status, response text and the FiveStepTracker steps. Once a handler has read the
 * response body, it returns a copy rebuilt from what it read.
 */
package com.solneno.network

import app.util2.Logger2
import app.util2.UrlUtils
import app.util.SafeValues
import com.solneno.manager.FiveStepTracker
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.NetworkErrorBean
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import java.util.Locale

/**
 * 网络错误拦截器
 * 用于捕获网络请求失败的情况，上报网络错误数据
 */
class NetworkErrorInterceptor : Interceptor {

    /**
     * These are matched by substring against the full request URL, and successful calls to them
     * are returned untouched.
     */
    private val trackingUrls = arrayOf(
        "tracking.retailhub.example/ms/analysis/v2/collection/point",
        "tracking.retailhub-cn.example/ms/analysis/v2/collection/point"
    )
    /**
     * These are also substring-matched, and both handlers return these responses untouched before
     * reading any body.
     */
    private val reportUrls = arrayOf(
        "devapi.retailhub-cn.example/ms/analysis/v1/reportPoint",
        "api.retailhub.example/ms/analysis/v1/reportPoint"
    )
    /**
     * These names are compared against lowercased header names, so matching ignores case.
     */
    private val redactedHeaderNames = setOf(
        "authorization",
        "proxy-authorization",
        "cookie",
        "set-cookie"
    )

    private fun describeHeaders(headers: Headers): String {
        val builder = StringBuilder()
        for ((name, value) in headers) {
            val shown = if (name.lowercase(Locale.US) in redactedHeaderNames) "██" else value
            builder.append(name).append(": ").append(shown).append("\n")
        }
        return builder.toString()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // isSuccessful covers status codes 200 to 299, so any other code that reaches this
        // interceptor, redirects included, goes to handleError.
        if (!response.isSuccessful) {
            return handleError(request, response)
        }

        return handleSuccess(request, response)
    }

    fun handleSuccess(request: Request, response: Response): Response {
        val url = request.url.toString()
        Logger2.logLocation("tester --> 网络正常进来的 ${url}")

        for (trackingUrl in trackingUrls) {
            if (url.contains(trackingUrl)) {
                Logger2.logLocation("tester --> 请求路径${url}在白名单")
                return response
            }
        }

        for (reportUrl in reportUrls) {
            if (url.contains(reportUrl)) {
                Logger2.logLocation("tester  --> 在白名单内，不做处理 ${url}")
                return response
            }
        }

        val responseBody = response.body
        // bytes() consumes the one-shot response body. From here on, every path must return a
        // rebuilt response carrying rawBytes, or callers would find the body already read.
        val rawBytes = responseBody?.bytes() ?: ByteArray(0)
        // The bytes are decoded with the charset declared in Content-Type, falling back to UTF-8
        // when none is declared or the body is absent.
        val json = String(rawBytes, responseBody?.contentType()?.charset() ?: Charsets.UTF_8)

        // The code stays 0 when the body is not a JSON object or has no numeric code, so such
        // responses go on to be reported.
        var code = 0L
        try {
            val jsonObject = JSONObject(json)
            code = jsonObject.optLong("code")
            Logger2.logLocation("testerlog --> Response Json Code: $code")
        } catch (e: Exception) {
            Logger2.logError("testerlog --> Failed to parse JSON response")
        }

        // A body such as {"code":100} returns here with its bytes restored and no report.
        if (code == 100L) {
            val newResponseBody = rawBytes.toResponseBody(
                responseBody?.contentType()
            )
            return response.newBuilder().body(newResponseBody).build()
        }

        val method = request.method

        val reqHeaders = describeHeaders(request.headers)

        // The request body is copied into a buffer and read as UTF-8 text, and content stays empty
        // when there is no body.
        var content = ""
        val body = request.body
        body?.let {
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.inputStream().use { inputStream ->
                content = inputStream.bufferedReader().readText()
            }
        }

        val specificGiftMarker = String.format(Locale.US, "aaaaadddddeeeee")
        // For either marker, a successful call still gets the rebuilt response, just without a
        // report.
        if (content.contains(specificGiftMarker)) {
            val newResponseBody = rawBytes.toResponseBody(
                responseBody?.contentType()
            )
            return response.newBuilder().body(newResponseBody).build()
        }

        val reportMarker = String.format(Locale.US, "android_network_error_log")
        if (content.contains(reportMarker)) {
            val newResponseBody = rawBytes.toResponseBody(
                responseBody?.contentType()
            )
            return response.newBuilder().body(newResponseBody).build()
        }

        // Status and response text are captured even though the call succeeded, and the step trail
        // is URL-decoded before it is stored.
        val bean = NetworkErrorBean(
            url,
            method,
            reqHeaders,
            content,
            response.code,
            json,
            UrlUtils.decodeUrl(FiveStepTracker.getInstance().getStepsJson())
        )

        // The report is sent as the bean's string form.
        TrackingFacade.getInstance().trackPopupShow(bean.toString())

        val newResponseBody = rawBytes.toResponseBody(
            responseBody?.contentType()
        )

        return response.newBuilder().body(newResponseBody).build()
    }

    /**
     * Unlike handleSuccess, this does not check trackingUrls or any JSON code, so every failure
     * that passes the URL and marker checks is reported.
     */
    fun handleError(request: Request, response: Response): Response {
        val url = request.url.toString()
        Logger2.logLocation("tester --> 网络错误进来的 ${url}")

        for (reportUrl in reportUrls) {
            if (url.contains(reportUrl)) {
                Logger2.logLocation("tester  --> 在白名单内，不做处理 ${url}")
                return response
            }
        }

        val method = request.method

        val reqHeaders = describeHeaders(request.headers)

        var content = ""
        val body = request.body
        body?.let {
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.inputStream().use { inputStream ->
                content = inputStream.bufferedReader().readText()
            }
        }

        // Early returns here hand back the original response, whose body has not been read yet.
        val specificGiftMarker = String.format(Locale.US, "aaaaadddddeeeee")
        if (content.contains(specificGiftMarker)) {
            Logger2.logLocation("tester  --> 包含递归标识，不做处理 ${content}")
            return response
        }

        val reportMarker = String.format(Locale.US, "android_network_error_log")
        if (content.contains(reportMarker)) {
            Logger2.logLocation("tester  --> 包含递归标识，不做处理 ${content}")
            return response
        }

        val code = response.code

        val responseBody = response.body
        // string() consumes the body, so the response returned below must be rebuilt from this
        // text.
        val json = SafeValues.nonNullString(responseBody?.string())

        val bean = NetworkErrorBean(
            url,
            method,
            reqHeaders,
            content,
            code,
            json,
            UrlUtils.decodeUrl(FiveStepTracker.getInstance().getStepsJson())
        )

        TrackingFacade.getInstance().trackPopupShow(bean.toString())

        // The new body is built from the decoded text rather than the original bytes, and it keeps
        // the original content type.
        val newResponseBody = json.toResponseBody(
            responseBody?.contentType()
        )

        return response.newBuilder().body(newResponseBody).build()
    }

}
