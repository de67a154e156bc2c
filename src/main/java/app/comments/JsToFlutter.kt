package app.comments

/**
 * js向flutter传输数据的事件包装类
 */
data class JsToFlutter(var json: String? = "")
