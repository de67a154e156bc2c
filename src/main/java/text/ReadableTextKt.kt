package text

import java.io.EOFException
import okio.Buffer

// Looks at up to 16 code points of the first 64 bytes and rejects control characters that are not whitespace.
internal fun Buffer.isTextBuffer(): Boolean = try {
    val prefix = Buffer()
    // Short or empty buffers sample only their own size.
    val byteCount = size.coerceAtMost(64L)
    copyTo(prefix, 0L, byteCount)

    repeat(16) {
        if (prefix.exhausted()) return true
        val codePoint = prefix.readUtf8CodePoint()
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            return false
        }
    }
    true
} catch (e: EOFException) {
    false
}
