package util

import android.content.Context
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Whether the home screen opens the session-start paywall: at a session start, the same condition on which the
 * splash leaves out its app-open ad to make room for the paywall.
 */
object SessionChecker {
    /**
     * Blocks the calling thread until EventBox answers whether this is a session start.
     */
    fun shouldShowSessionPaywall(context: Context): Boolean = runBlocking { EventBox.isSessionStart() }
}
