package logging

/**
 * A log line of the billing library, handed to the logger given to PayBox.
 */
sealed class LogEvent {
    data class Info(val message: String) : LogEvent()

    /**
     * An error always carries a cause; its message may be null.
     */
    data class Error(val message: String?, val cause: Throwable) : LogEvent()

    data class Message(val message: String) : LogEvent()
}
