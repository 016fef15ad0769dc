/*
 * Returns a copy of a log message with a suffix added to its text.
 */
package app.logging.paybox

import app.logging.paybox.LogMessage.ErrorMessage
import app.logging.paybox.LogMessage.InfoMessage

internal fun LogMessage.appendSuffix(suffix: String?): LogMessage {
    return when {
        // A null suffix falls through to the else branch and returns the same instance unchanged.
        suffix != null && this is ErrorMessage -> ErrorMessage(
            "${message}${suffix}",
            error
        )

        suffix != null && this is InfoMessage -> InfoMessage("${message}${suffix}")
        else -> this
    }
}
