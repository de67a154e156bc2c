package form.state

import androidx.annotation.StringRes

/**
 * 表单字段验证结果的密封类
 * 示例:
 * Validation.Valid
 * Validation.Invalid(reason = errorRes)
 * Validation.Invalid(reason = errorRes, showErrorWhileEditing = true)
 */
sealed class Validation {
    class Invalid(
        // 错误原因 -> 字符串资源ID
        @StringRes val reason: Int,
        val showErrorWhileEditing: Boolean = false
    ) : Validation()

    /**
     * Valid holds no data, so one shared instance serves; isValid() is true only for it.
     */
    object Valid : Validation()

    // 判断验证状态
    fun isValid(): Boolean = this is Valid
}
