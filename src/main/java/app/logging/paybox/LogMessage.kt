/*
 * Log entries: info with required text, or error with optional text plus a Throwable.
 */
package app.logging.paybox

internal sealed class LogMessage(val text: String?) {
    abstract val message: String?

    data class InfoMessage(override val message: String) : LogMessage(message)
    data class ErrorMessage(override val message: String?, val error: Throwable) : LogMessage(message)
}
