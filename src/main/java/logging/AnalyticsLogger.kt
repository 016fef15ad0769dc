/*
 * Sends EventBox log lines to logcat under one tag, at info or error level.
 */
package logging

import android.util.Log
import datastore.AnalyticsDataStore
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

/** Writes the analytics log to logcat. */
internal class AnalyticsLogger(analyticsDataStore: AnalyticsDataStore?) : Logger {

    override fun info(throwable: Throwable?, message: () -> String?) {
        // The message lambda runs on every call; a null message logs as an empty string.
        Log.i(TAG, message().orEmpty(), throwable)
    }

    override fun error(throwable: Throwable?, message: () -> String?) {
        Log.e(TAG, message().orEmpty(), throwable)
    }

    private companion object {
        const val TAG = "EventBox"
    }
}
