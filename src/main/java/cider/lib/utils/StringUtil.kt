/*
 * Small, stateless string helpers: a number check, lookups that fall back from one key to another
 * in a JSONObject or a Map, a null-to-empty conversion, and trimming an image URL back to its base
 * address.
 */
package cider.lib.utils

import android.text.TextUtils

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import org.json.JSONObject

@Suppress("unused", "NOTHING_TO_INLINE")
object StringUtil {

    inline fun String.addSuffix(suffix: String): String {
        return this + suffix
    }

    @JvmStatic
    fun isNumber(str: String): Boolean {
        // matches() must cover the whole string, so "-0.1" and "12." pass while "+1", ".5", "1e3"
        // and "" fail; the pattern is compiled again on each call.
        val pattern: Pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*") // match 565647, 0.0, -0.1
        val isNum: Matcher = pattern.matcher(str)
        return isNum.matches()
    }

    /**
     * 先取key1的值，为空时再取key2的值
     */
    @JvmStatic
    fun optStringOpti(jsonObj: JSONObject?, key1: String, key2: String): String? {
        // optString gives "" for a missing key, which triggers the fallback; when both keys are
        // missing the result is "", and a null jsonObj gives null.
        var result = jsonObj?.optString(key1)
        if (TextUtils.isEmpty(result)) {
            result = jsonObj?.optString(key2)
        }
        return result
    }

    /**
     * 先取key1的值，为空时再取key2的值
     */
    @JvmStatic
    fun getMapStringOpti(keyValueMap: Map<String, String>?, key1: String, key2: String): String? {
        // A missing key gives null, so when neither key is present the result is null.
        var result: String?  = keyValueMap?.get(key1)
        if (TextUtils.isEmpty(result)) {
            result = keyValueMap?.get(key2)
        }
        return result
    }

    /**
     * 非空字符串保证，null和空串返回空串，其它返回原串
     */
    @JvmStatic
    fun getNonNullStrValue(ss: String?): String {
        if (TextUtils.isEmpty(ss)) {
            return ""
        }
        return "$ss"
    }

    /*
    *   获取原图的地址，参数为null时返回空串
    *   地址参数，来自 http(s)://.../img/path/xxx!iw-xx-xx 时，返回 http(s)://.../img/path/xxx
    * */
    @JvmStatic
    fun getOriImageUrl(imgUrl: String?): String {
        if (imgUrl == null) {
            return ""
        }
        // 有两种可能，所以都看一看
        var oriIdx = imgUrl.lastIndexOf("!")
        // The last "!" wins. Example: ".../a.jpg!iw-100-100" gives ".../a.jpg", and with no "!",
        // ".../a.jpg?w=1" gives ".../a.jpg".
        if (oriIdx < 0) {
            oriIdx = imgUrl.lastIndexOf("?")
        }
        if (oriIdx >= 0) {
            return imgUrl.substring(0, oriIdx)
        } else {
            return imgUrl
        }
    }
}
