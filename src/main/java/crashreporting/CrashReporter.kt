package crashreporting

import android.util.Log

/**
 * Reports a caught failure to the log.
 */
object CrashReporter {
    fun report(throwable: Throwable) {
        Log.e("CrashReporter", "reported", throwable)
    }
}
