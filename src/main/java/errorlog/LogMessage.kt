package errorlog

/** A log line that a library reports as a message rather than an exception. */
class LogMessage(val message: String)
