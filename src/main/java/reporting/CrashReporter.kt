package reporting

import android.util.Log

/**
 * Records a non-fatal error in the log.
 */
class CrashReporter private constructor() {

    fun report(throwable: Throwable) {
        Log.e("CrashReporter", throwable.message, throwable)
    }

    companion object {
        val instance = CrashReporter()
    }
}
