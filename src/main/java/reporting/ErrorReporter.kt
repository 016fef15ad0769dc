package reporting

import errorlog.ErrorLog

/**
 * Reports a caught error that the app goes on after, through the app's error log.
 */
object ErrorReporter {
    /**
     * For errors the app recovers from; the throwable goes to ErrorLog as given.
     */
    fun report(throwable: Throwable) = ErrorLog.reportError(throwable)
}
