package startup

import android.content.Context

/**
 * The start step MyApp runs between the ad manager and the pay library. Every library the app uses is set up by
 * its own call in MyApp, so nothing is left for this step to do.
 */
object LibraryInitializer {
    /**
     * Does nothing, so calling it changes nothing in the start order.
     */
    fun initialize(context: Context) {
    }
}
