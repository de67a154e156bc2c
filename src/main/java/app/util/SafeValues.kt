/*
 * Maps nullable values to non-null defaults: strings become empty, Int, Long, Float and Double
 * become zero, and Booleans become false. Most functions are aliases with identical bodies under
 * different names; capitalize and positiveIntToString add formatting on top of them.
 */
package app.util

import java.util.Locale

// Safe null-handling utilities
object SafeValues {
    
    /**
     * Capitalize first letter, rest lowercase
     */
    fun capitalize(str: String?): String {
        if (str.isNullOrEmpty()) return ""
        val lowercase = str.lowercase(Locale.ROOT)
        return if (lowercase.isNotEmpty()) {
            // Only the first character is title-cased, after the whole string is lowercased, so
            // "hELLO wORLD" becomes "Hello world"; titlecase returns a String, so one character
            // can grow, as ß becomes Ss.
            lowercase[0].let { firstChar ->
                (if (firstChar.isLowerCase()) firstChar.titlecase() else firstChar.toString()) + 
                lowercase.substring(1)
            }
        } else {
            lowercase
        }
    }
    
    /**
     * Convert positive int to string, empty if zero/negative
     */
    fun positiveIntToString(value: Int?): String =
        if (intOrZero(value) > 0) value.toString() else ""
    
    fun doubleOrZero(value: Double?): Double = value ?: 0.0
    
    @JvmStatic
    fun floatOrZero(value: Float?): Float = value ?: 0f
    
    @JvmStatic
    fun intOrZero(value: Int?): Int = value ?: 0
    
    @JvmStatic
    fun longOrZero(value: Long?): Long = value ?: 0L
    
    fun nonNullString(str: String?): String = str ?: ""
    
    fun booleanOrFalse(value: Boolean?): Boolean = value ?: false

    fun safeString(str: String?): String = str ?: ""

    fun orEmpty(str: String?): String = str ?: ""

    fun stringOrEmpty(str: String?): String = str ?: ""

    fun nullToEmpty(str: String?): String = str ?: ""

    fun orZero(value: Int?): Int = value ?: 0

    fun orZero(value: Long?): Long = value ?: 0L

    fun orZero(value: Float?): Float = value ?: 0f

    fun safeInt(value: Int?): Int = value ?: 0

    fun safeLong(value: Long?): Long = value ?: 0L

    /**
     * Comparing with true gives the same result as orFalse, because null and false both yield
     * false.
     */
    fun isTrue(value: Boolean?): Boolean = value == true

    fun orFalse(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun NonNullStr(str: String?): String = str ?: ""

    @JvmStatic
    fun nonNull(str: String?): String = str ?: ""

    @JvmStatic
    fun nonNull(value: Int?): Int = value ?: 0

    @JvmStatic
    fun nonNull(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun nonNull(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun nonNullValue(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun nonNullInt(value: Int?): Int = value ?: 0

    @JvmStatic
    fun nonNullLong(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun nonNullBoolean(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun int(value: Int?): Int = value ?: 0

    @JvmStatic
    fun toInt(value: Int?): Int = value ?: 0

    @JvmStatic
    fun toSafeInt(value: Int?): Int = value ?: 0

    @JvmStatic
    fun toSafeFloat(value: Float?): Float = value ?: 0f

    @JvmStatic
    fun safeBoolean(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun safe(str: String?): String = str ?: ""
}
