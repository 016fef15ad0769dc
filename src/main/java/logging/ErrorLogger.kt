package logging

import errorlog.ErrorLog

/** Reports errors that the app handles and carries on from, to the app's error log. */
object ErrorLogger {
    /**
     * Reports without rethrowing, so the caller carries on.
     */
    fun logError(throwable: Throwable) {
        ErrorLog.reportError(throwable)
    }
}
