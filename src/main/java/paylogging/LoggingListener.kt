package paylogging

/**
 * Receives the log lines of the billing library.
 */
fun interface LoggingListener {
    fun onLog(loggingMessage: LoggingMessage)
}

/**
 * The message may be null, so listeners must handle that.
 */
data class LoggingMessage(val message: String?)
