package app.util

// Extension forms of the SafeValues helpers: null maps to 0, 0L, 0f or "", other values pass through.

fun Int?.intOrZero(): Int = SafeValues.intOrZero(this)

fun Float?.floatOrZero(): Float = SafeValues.floatOrZero(this)

fun Long?.longOrZero(): Long = SafeValues.longOrZero(this)

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Float?.orZero(): Float = this ?: 0f

fun Double?.orZero(): Double = this ?: 0.0

fun String?.nonNull(): String = SafeValues.nonNullString(this)

fun Int?.toSafeInt(): Int = this ?: 0

fun Int?.toIntOrZero(): Int = this ?: 0

fun String?.toIntOrZero(): Int = this?.toIntOrNull() ?: 0

fun Long?.toLongOrZero(): Long = this ?: 0L

fun Int?.toLongOrZero(): Long = this?.toLong() ?: 0L

fun String?.toLongOrZero(): Long = this?.toLongOrNull() ?: 0L
