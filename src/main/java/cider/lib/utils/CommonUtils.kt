/*
 * Gives null-safe defaults: numbers fall back to zero, Boolean to false and String to "".
 * changeCount uses these to return the count as text only when it is above zero, so 5 gives "5"
 * while null, 0 or -2 give "".
 */
package cider.lib.utils

object CommonUtils {
    @JvmStatic
    fun Int?.getValue() = if (this != null) this else 0

    @JvmStatic
    fun Long?.getValue() = if(this != null) this else 0L

    @JvmStatic
    fun Float?.getValue() = if(this != null) this else 0f

    fun Double?.getValue() = if(this != null) this else 0.00

    fun Boolean?.value() = this ?: false

    fun String?.value() = if(this != null) this else ""

    /**
     * 获取大于0的数量
     */
    fun changeCount(count: Int?) = if (count.getValue() > 0) count.toString() else ""
}
