/*
 * Runs a connectivity polling loop on the given scope and writes each result into a state flow
 * that starts as Loading and whose changes are logged. Calling checkNetworkConnection stops the
 * previous loop and starts a new one that checks immediately.
 */
package com.elvalia.payboxlib.utils.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.LogEvent
import logging.Logger
import java.util.concurrent.TimeUnit

class NetworkConnectionCheckerController(
    private val scope: CoroutineScope,
    private val logger: Logger?,
    private val checker: NetworkConnectionChecker
) {

    companion object {
        fun create(scope: CoroutineScope, logger: Logger?): NetworkConnectionCheckerController {
            return NetworkConnectionCheckerController(
                scope = scope,
                logger = logger,
                checker = NetworkConnectionChecker()
            )
        }
    }

    /**
     * The state classes use identity equality, so each check stores a new value, and it is logged
     * even when the status repeats.
     */
    private val state: MutableStateFlow<NetworkConnectionState> =
        MutableStateFlow(NetworkConnectionState.Loading())

    private var job: Job? = null

    init {
        scope.launch {
            state.collectLatest {
                logger?.log(LogEvent.Message("Network Connection state: ${it.label}"))
            }
        }
    }

    suspend fun checkNetworkConnection() {
        // Waiting for the old loop to end keeps it from writing the state after the new loop
        // starts.
        job?.cancelAndJoin()
        // Re-check connectivity every 10 minutes while the scope is active.
        job = scope.launch {
            while (isActive) {
                when (checker.hasInternetConnection()) {
                    true -> {
                        state.value = NetworkConnectionState.Connected()
                    }
                    false -> {
                        state.value = NetworkConnectionState.NotConnected()
                    }
                }
                delay(TimeUnit.MINUTES.toMillis(10))
            }
        }
    }
}
