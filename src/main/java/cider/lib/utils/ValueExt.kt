package cider.lib.utils

/** The value, or its zero (0, 0L, false, "") when null: the property form of CommonUtils.getValue/value. */
val Int?.value: Int
    get() = this ?: 0

val Long?.value: Long
    get() = this ?: 0L

val Boolean?.value: Boolean
    get() = this ?: false

val String?.value: String
    get() = this ?: ""
