/*
 * Logger that acts only when debug is enabled, formatting info and error messages with a PayBox
 * prefix.
 */
package app.logging.paybox

import app.logging.paybox.LogMessage.ErrorMessage
import app.logging.paybox.LogMessage.InfoMessage

internal class LogcatLogger(
    private val debug: Boolean
) : Logger2 {
    override fun log(loggingMessage: LogMessage) {
        // Non-debug instances ignore every message.
        if (!debug) return

        // The formatted text is built but not written to any output.
        when (loggingMessage) {
            is InfoMessage -> "PayBox Info: ${loggingMessage.message}"
            is ErrorMessage -> {
                // Error text joins the message with the Throwable's own message, so either part
                // can show as "null".
                val errorTextMessage = loggingMessage.message
                val errorMessage = loggingMessage.error.message
                "PayBox Error: $errorTextMessage : $errorMessage"
            }
        }
    }
}
