/*
 * Builds JSON log payloads at five levels and stamps them with times, through one lazily created
 * shared instance. logTlogForWidget assembles a widget event object and passes it to logInfo. Each
 * level method funnels into logContent with a fixed module string and a level from 2 to 6.
 * logContent writes a local clock reading and a value from EncyptManager into the given object, so
 * the caller's JSONObject is changed in place.
 */
package com.solneno.manager

import com.solneno.network.encypt.EncyptManager
import org.json.JSONObject

class EmasTlogManager {
    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers all get the same
         * object.
         */
        @get:JvmName("instanceValue") private val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { EmasTlogManager() }

        fun getInstance(): EmasTlogManager {
            return instance
        }
    }

    //需要使用tlog打印的接口
    val getTlogApiList: List<String> by lazy {
        arrayListOf(
            "/ms/user/v2/region/address",
            "/ms/user/v2/address/save"
        )
    }

    //tlog打印什么页面Xxx页面的Xxx的控件发生什么事件，这些组件分别起到了什么样的作用 XxxPage_Button(Element)_commentButton(Function)_评论(Copywriting)
    //Keyword：页面关键字，例如选购页; ElementType：所点击的控件的类型，例如Button、ImageView等; FunctionName：控件的自定义名称，例如commentButton; Copywriting：控件上面的文案，例如评论
    //page:地址管理_end ;widgetType:Button ;widgetName:"地址管理_end_Button"  title:地址管理_end_Button ;  desc:"拉起键盘"; input: 忽略不打
    fun logTlogForWidget(page: String, widgetType: String, widgetName: String, title: String, desc: String, input: String) {
        val json = JSONObject()
        try {
            // The three parts are joined with underscores: page "A", widgetType "Button",
            // widgetName "x" give "A_Button_x".
            json.putOpt("name", page + "_" + widgetType + "_" + widgetName)
            json.putOpt("title", title)
            json.putOpt("desc", desc)
            json.putOpt("input", input)
        } catch (e: Exception) {
        }
        // Widget events always go out at the info level under the tag "widget".
        EmasTlogManager.getInstance().logInfo("widget", json)
    }

    //输入详细的tlog打印日志

    fun logVerbose(tag: String, message: JSONObject) {
        logContent(2, "cider_android", tag, message)
    }

    fun logDebug(tag: String, message: JSONObject) {
        logContent(3, "cider_android", tag, message)
    }

    fun logInfo(tag: String, message: JSONObject) {
        logContent(4, "cider_android", tag, message)
    }

    fun logWarn(tag: String, message: JSONObject) {
        logContent(5, "cider_android", tag, message)
    }

    fun logError(tag: String, message: JSONObject) {
        logContent(6, "cider_android", tag, message)
    }

    /**
     * The module and tag parameters are not read here; only the message object is touched.
     */
    fun logContent(log: Int, module: String, tag: String, message: JSONObject) {
        try {
            // Reusing one JSONObject across calls overwrites both timestamp keys, and a failure
            // from either put is swallowed silently.
            message.putOpt("localTimeStamp", System.currentTimeMillis())
            message.putOpt("serverTimeStamp", EncyptManager.getInstance().getTimestamp())
        } catch (e: Exception) {
        }
    }

    fun positiveUploadTlog(comment: String) {
    }
}
