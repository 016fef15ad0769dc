package logging

import android.util.Log

/** Reports errors that the app handles and carries on from. */
object ErrorLogger {
    fun logError(throwable: Throwable) {
        Log.e("ErrorLogger", throwable.message, throwable)
    }
}
