/*
 * Turns the response to a FLUTTER_NETWORK POST request into a single reply on the Flutter method
 * result. Code 100 succeeds with the data as JSON text. Listed codes first trigger session or
 * store handling, and every code other than 100 fails with error code "-999". Errors reported
 * through onCustomError keep their own code.
 */
package com.solneno.utils.flutter

import app.util2.SessionManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultEntityImpl
import com.solneno.network.result.ResultException
import com.google.gson.JsonElement
import store.LocalDataStore
import io.flutter.plugin.common.MethodChannel

class PostResultObserver(private val methodResult: MethodChannel.Result, private val util: FlutterUtil)
    :CiderObserver<ResultEntityImpl<JsonElement?>>(){
    override fun onNext(result: ResultEntityImpl<JsonElement?>) {
        when (result.code) {
            100L -> {
                // Null data still succeeds, with the empty JSON object text "{}".
                if (result.data != null) {
                    methodResult.success(util.gson.toJson(result.data))
                } else {
                    methodResult.success("{}")
                }
            }

            10001L -> {
                // The session is reset before Flutter receives the error.
                SessionManager.resetAndRestart()
                methodResult.error("-999", "code is 10001", null)
            }

            10002L -> {
                SessionManager.clearSession()
                methodResult.error("-999", "code is 10002", null)
            }

            115111L -> {
                LocalDataStore.getInstance()
                    .onErrorCode115111()
                methodResult.error("-999", "code is 115111", null)
            }
            // Handled exactly like 115111, including the error message text.
            1080201110L -> {
                LocalDataStore.getInstance()
                    .onErrorCode115111()
                methodResult.error("-999", "code is 115111", null)
            }
            115112L ->{
                LocalDataStore.getInstance()
                    .onErrorCode115112()
                methodResult.error("-999", "code is 115112", null)
            }
            // Handled exactly like 115112, including the error message text.
            1080202101L->{
                LocalDataStore.getInstance()
                    .onErrorCode115112()
                methodResult.error("-999", "code is 115112", null)
            }
            10000L -> {
                methodResult.error("-999", "code is 10000", null)
            }
            else -> {
                // Example: code 404 replies with error "-999" and the message "code is 404".
                methodResult.error("-999", "code is ${result.code}", null)
            }
        }

    }

    /**
     * Passes the exception's own code, as text, and its message to Flutter instead of "-999".
     */
    override fun onCustomError(re: ResultException) {
        methodResult.error(re.code.toString(), re.msg, null)
    }
}
