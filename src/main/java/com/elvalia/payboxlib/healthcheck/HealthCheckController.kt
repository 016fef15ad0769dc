/*
 * Checks a remote health endpoint when the controller is created and again on request, retries
 * failed checks with growing delays, and passes server errors to an optional listener. Each check
 * runs as a job on the given scope and writes its outcome to a state flow. A collector started in
 * init turns each ServerError state into a HealthCheckServerException for the listener. Retries
 * restart the check from inside the running job.
 */
package com.elvalia.payboxlib.healthcheck

import app.network.health.HealthCheckClientProvider
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckResult
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.ConnectionErrorListener

internal class HealthCheckController(
    private val remoteDataSource: HealthCheckRemoteDataSource,
    private val coroutineScope: CoroutineScope,
    private val listener: ConnectionErrorListener?
) {

    /**
     * Starts as Loading, so a healthCheck() call made before the first result arrives is skipped.
     */
    private val state = MutableStateFlow<HealthState>(HealthState.Loading)
    /**
     * Counts the retries in the current cycle. It is reset on success and by healthCheck().
     */
    private var retryCount = 0
    private var healthCheckJob: Job? = null

    companion object {
        fun create(
            coroutineScope: CoroutineScope,
            listener: ConnectionErrorListener?
        ): HealthCheckController {
            val paymentApiClient = HealthCheckClientProvider().provideHealthCheckApi()
            val remoteDataSource = HealthCheckRemoteDataSource(paymentApiClient)

            return HealthCheckController(remoteDataSource, coroutineScope, listener)
        }
    }

    /**
     * Starts the first check right away and starts the error collector alongside it.
     */
    init {
        coroutineScope.launch {
            healthCheckInternally()
        }

        coroutineScope.launch {
            state.collectLatest { healthState ->
                if (healthState is HealthState.ServerError) {
                    // A missing code is shown as -1. Code 503 with message "down" gives "503 :
                    // down", and no code gives "-1 : down".
                    val errorCode = healthState.code ?: -1
                    listener?.onError(
                        HealthCheckServerException(
                            "$errorCode : ${healthState.errorMessage}"
                        )
                    )
                }
            }
        }
    }

    suspend fun healthCheck() {
        if (canSkipHealthCheck()) {
            return
        }

        // Resets the counter so that a requested check gets a full set of retries.
        retryCount = 0
        healthCheckInternally()
    }

    private suspend fun healthCheckInternally() {
        // Stop any running check before starting a new one; a retry runs inside that job and does not cancel itself
        healthCheckJob?.takeIf { it != currentCoroutineContext()[Job] }?.cancelAndJoin()
        // Only the newest job is kept, so a later call can cancel it.
        healthCheckJob = coroutineScope.launch {
            state.value = HealthState.Loading

            when (val result = remoteDataSource.healthCheck()) {
                is HealthCheckResult.Failed -> {
                    state.value = HealthState.Success
                    retryIfNeed()
                }

                is HealthCheckResult.ServerError -> {
                    state.value = HealthState.ServerError(result.responseCode, result.throwable.message.orEmpty())
                    retryIfNeed()
                }

                HealthCheckResult.Success -> {
                    state.value = HealthState.Idle
                    retryCount = 0
                }
            }
        }
    }

    private suspend fun retryIfNeed() {
        retryCount++
        if (retryCount >= 8) {
            return
        }

        state.value = HealthState.Waiting
        delay(getRetryDelay())
        healthCheckInternally()
    }

    // Delay grows with the square of the retry count, in seconds
    private fun getRetryDelay(): Long {
        // Retry 3 waits 3^2 = 9 s, which is 9000 ms. The last retry, count 7, waits 49 s.
        return TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2.0).toLong())
    }

    private fun canSkipHealthCheck(): Boolean {
        // Only a Success or ServerError state lets a new check start.
        return state.value == HealthState.Idle || state.value == HealthState.Loading || state.value == HealthState.Waiting
    }
}
