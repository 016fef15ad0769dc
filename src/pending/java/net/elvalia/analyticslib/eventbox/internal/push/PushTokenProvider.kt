package net.elvalia.analyticslib.eventbox.internal.push

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import network.NetworkConnectionController

class PushTokenProvider(
    private val userDataSource: UserDataSource,
    networkConnectionController: NetworkConnectionController
) {

    data class Result(val token: String?)

    suspend fun getPushToken(): Flow<String?> {
        /**
         * Any failure to fetch the token is dropped, and the stored token is returned instead.
         */
        runCatching {
            retrievePushToken()
        }.getOrNull()?.let { result ->
            result.token?.let { token ->
                userDataSource.setPushToken(token = token)
            }
        }
        return userDataSource.getPushToken()
    }

    suspend fun retrievePushToken(): Result {
        return suspendCancellableCoroutine { continuation ->
            try {
                // If this throws, nothing resumes the continuation and the caller stays suspended
                // until cancelled.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            continuation.resume(Result(token = task.result)) { }
                        } else {
                            // A failed task is reported as a null token, not as an exception.
                            continuation.resume(Result(token = null)) { }
                        }
                    }
            } catch (e: Exception) {
                // The exception is swallowed; the continuation is not resumed here.
            }
            continuation.invokeOnCancellation { }
        }
    }
}
