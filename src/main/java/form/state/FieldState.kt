package form.state

/**
 * 字段状态封装类
 * T - 字段值类型
 * value - 字段存储的值
 * validation - 字段验证结果 (示例: Valid、Invalid)
 */
data class FieldState<T>(val value: T, val validation: Validation)
