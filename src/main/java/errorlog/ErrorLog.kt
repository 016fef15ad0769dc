package errorlog

/** The app's error log: errors and messages go to every registered logger. */
object ErrorLog {

    /**
     * Kept in the order added and never removed; adding a logger twice makes it log twice.
     */
    private val loggers = mutableListOf<ErrorLogger>()

    fun addLogger(logger: ErrorLogger) {
        loggers += logger
    }

    fun reportError(throwable: Throwable) {
        loggers.forEach { it.log(throwable) }
    }

    fun reportMessage(message: LogMessage) {
        reportError(LoggedMessageException(message.message))
    }

    private class LoggedMessageException(message: String) : Exception(message)
}
