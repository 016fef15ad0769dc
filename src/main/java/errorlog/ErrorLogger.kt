package errorlog

/** A place errors are recorded (MyApp registers the Crashlytics one). */
interface ErrorLogger {
    /**
     * Called once for each reported error or message, in the order loggers were added.
     */
    fun log(throwable: Throwable)
}
