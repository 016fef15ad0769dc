/*
 * A one-method sink for LogEvent; Logger2 and LoggingCallback are other names for it.
 */
package logging

fun interface Logger {
    fun log(logEvent: LogEvent)
}

typealias Logger2 = Logger

typealias LoggingCallback = Logger
