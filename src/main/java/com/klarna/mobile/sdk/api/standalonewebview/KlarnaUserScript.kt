package com.klarna.mobile.sdk.api.standalonewebview

/**
 * This class contains the javascript [source] and a value of type [KlarnaUserScriptInjectionTime].
 */
data class KlarnaUserScript(
    var source: String,
    var injectionTime: KlarnaUserScriptInjectionTime
)
