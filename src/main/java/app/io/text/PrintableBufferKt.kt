package app.io.text

import java.io.EOFException
import okio.Buffer

/**
 * Returns `true` if the first code points of this buffer (at most 16, read from at most 64 bytes)
 * contain no control characters other than whitespace characters.
 */
internal fun Buffer.isPrintable(): Boolean {
    return try {
        val prefix = Buffer()
        // 64 bytes covers the 16 code points even at 4 bytes each (16 × 4 = 64).
        val byteCount = size.coerceAtMost(64)
        // Copying leaves this buffer unread; only the prefix is consumed.
        this.copyTo(prefix, 0, byteCount)

        repeat(16) {
            if (prefix.exhausted()) {
                return true // Received all the bytes we needed to check without finding control characters.
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        false // Truncated UTF-8 sequence.
    }
}
