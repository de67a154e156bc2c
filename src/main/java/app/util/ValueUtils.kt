package app.util

import android.text.TextUtils
import java.util.regex.Pattern

// String and map value utilities
object ValueUtils {
    
    /**
     * Get value for the first key, falling back to the second key if empty
     */
    @JvmStatic
    fun getFirstNonEmpty(dataMap: Map<String, String>?, preferredKey1: String, preferredKey2: String): String? {
        val value1 = dataMap?.get(preferredKey1)
        // Only null or "" triggers the fallback. A blank " " stored under key1 is returned as is,
        // unlike lookupWithFallback.
        return if (TextUtils.isEmpty(value1)) dataMap?.get(preferredKey2) else value1
    }
    
    /**
     * Get non-empty string or empty
     */
    @JvmStatic
    fun nonEmptyOrEmpty(str: String?): String =
        if (TextUtils.isEmpty(str)) "" else str!!
    
    /**
     * Trim string after ! or ?
     */
    @JvmStatic
    fun trimAfterPunctuation(str: String?): String {
        if (str == null) return ""
        // '!' wins even when '?' comes first: "a?b!c" gives "a?b". With neither mark, the whole
        // string is returned.
        val index = str.indexOf("!")
        val finalIndex = if (index >= 0) index else str.indexOf("?")
        return if (finalIndex >= 0) str.substring(0, finalIndex) else str
    }
    
    /**
     * Look up key in primary map, fallback to secondary
     */
    @JvmStatic
    fun lookupWithFallback(primary: Map<String, String>?, secondary: Map<String, String>?, key: String): String {
        val primaryValue = primary?.get(key)
        // Blank values also fall through: a primary " " yields the secondary value, or "" if it is
        // missing.
        val finalValue = if (primaryValue.isNullOrBlank()) secondary?.get(key) else primaryValue
        return SafeValues.nonNullString(finalValue)
    }
    
    /**
     * Look up key in up to 3 maps with fallback chain
     */
    @JvmStatic
    fun lookupWithFallback3(
        map1: Map<String, String>?,
        map2: Map<String, String>?,
        map3: Map<String, String>?,
        key: String
    ): String {
        var value = map1?.get(key)
        // Each later map is tried only while the value so far is null or blank; a blank value from
        // map3 is returned as found.
        if (value.isNullOrBlank()) value = map2?.get(key)
        if (value.isNullOrBlank()) value = map3?.get(key)
        return SafeValues.nonNullString(value)
    }
    
    /**
     * Check if string represents a number
     */
    @JvmStatic
    fun isNumeric(str: String): Boolean {
        // This accepts an optional minus, then digits, then an optional dot with more digits.
        // "-12", "3." and "3.5" match; "+1", ".5" and "1e3" do not. The pattern is recompiled on
        // every call.
        val pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*")
        return pattern.matcher(str).matches()
    }
}
