/*
 * Triggers one push token refresh and waits for the first stored value, then passes it to ignore.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import extensions.ignore
import kotlinx.coroutines.flow.first

internal class PushTokenSyncer(
    private val pushTokenProvider: PushTokenProvider
) {

    companion object {
        /**
         * Factory that only wraps the given provider in a new syncer.
         */
        fun createSyncer(
            pushTokenProvider: PushTokenProvider
        ): PushTokenSyncer {
            return PushTokenSyncer(
                pushTokenProvider = pushTokenProvider
            )
        }
    }

    suspend fun sync() {
        pushTokenProvider.getPushToken()
            .first()
            .ignore()
    }
}
