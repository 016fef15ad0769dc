/*
 * Fetches the current push token from Firebase Messaging, saves it through the user data source
 * and returns the stored token as a flow. getPushToken calls retrievePushToken, which wraps the
 * callback-based Firebase task in a suspending call. A failed task or a throw ends as a null
 * token, and a null token leaves the stored value untouched.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import com.google.firebase.messaging.FirebaseMessaging
import datastore.AnalyticsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

internal class PushTokenProvider(
    private val userDataSource: UserDataSource,
    pushTokenDataSource: AnalyticsDataStore?
) {

    data class Result(val token: String?)

    /**
     * Returns the stored flow even when the fetch fails, so callers still get the last saved
     * token.
     */
    suspend fun getPushToken(): Flow<String?> {
        runCatching {
            retrievePushToken()
        }.getOrNull()?.let { result ->
            result.token?.let { token ->
                userDataSource.setPushToken(pushToken = token)
            }
        }
        return userDataSource.getPushToken()
    }

    suspend fun retrievePushToken(): Result {
        // Suspends until the Firebase completion listener resumes the continuation with a token or
        // null.
        return suspendCancellableCoroutine { continuation ->
            try {
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            continuation.resume(Result(token = task.result)) { }
                        } else {
                            continuation.resume(Result(token = null)) { }
                        }
                    }
            } catch (e: Exception) {
                // A throw is reported as a null token too, so the caller falls back to the stored one.
                continuation.resume(Result(token = null)) { }
            }
            continuation.invokeOnCancellation { }
        }
    }
}
