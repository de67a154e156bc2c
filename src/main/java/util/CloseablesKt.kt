/*
 * Closes a nullable resource, attaching close failures to cause as suppressed.
 */
package util

internal fun AutoCloseable?.closeSafely(cause: Throwable?) = when {
    this == null -> Unit
    cause == null -> close()
    else -> try {
        close()
    } catch (closeException: Throwable) {
        cause.addSuppressed(closeException)
    }
}
