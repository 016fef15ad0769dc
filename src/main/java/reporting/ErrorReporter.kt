package reporting

import android.util.Log

/**
 * Reports a caught error that the app goes on after.
 */
object ErrorReporter {
    fun report(throwable: Throwable) {
        Log.e("ErrorReporter", throwable.message, throwable)
    }
}
