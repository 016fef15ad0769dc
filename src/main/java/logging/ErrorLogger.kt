package logging

import android.util.Log

/**
 * Records a non-fatal error in the log.
 */
object ErrorLogger {

    fun logError(throwable: Throwable) {
        Log.e("ErrorLogger", throwable.message, throwable)
    }
}
