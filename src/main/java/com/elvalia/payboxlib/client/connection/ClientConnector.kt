package com.elvalia.payboxlib.client.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listener.ConnectionErrorListener
import logging.LogEvent
import logging.Logger

/**
 * This class is responsible to create a connection between the google play billing library and
 * the given [BillingClient].
 *
 * It does a few things:
 * 1. [startConnection] uses [connectionAsFlow] and connects the [BillingClient] to the google play
 * billing library.
 * 2. [retryConnection] uses [retryDelayMillis] to make reconnection happen after some time.
 * 3. Handles all of the error cases in [connectionAsFlow].
 *
 * The retry limit is [maxRetries]. In order to check the retry limit reached case, [retryCount]
 * should be checked against [maxRetries].
 */
internal class ClientConnector(
    private val billingClient: BillingClient,
    private val coroutineScope: CoroutineScope,
    private val errorListener: ConnectionErrorListener?,
    private val loggingCallback: Logger,
) {
    private val connectionMutex = Mutex()

    private val mutableState = MutableStateFlow<ConnectionState>(ConnectionState.Closed)

    val state: Flow<ConnectionState> = mutableState

    private var retryCount = 0
    private val maxRetries = 5

    private var retryJob: Job? = null

    init {
        // The connection attempt begins as soon as the object is built. The state stays Closed
        // until then.
        coroutineScope.launch { startConnection() }
    }

    /**
     * The mutex stops two concurrent callers from both passing the state check.
     */
    suspend fun reconnect(): Unit = connectionMutex.withLock {
        val currentState = mutableState.value
        // Skips the call while an attempt is in progress, so a second attempt never overlaps a
        // running one.
        if (currentState is ConnectionState.Retrying || currentState is ConnectionState.Connecting) {
            return
        }
        // Manual reconnect only acts once automatic retries are used up, or when billing is
        // unavailable. In any other state it does nothing.
        if (shouldReconnect() || isServiceUnavailable()) {
            startConnection()
        }
    }

    private suspend fun retryConnection() {
        val currentState = mutableState.value
        // Emissions of Retrying or Connecting from other paths make this call a no-op, so retries
        // never stack.
        if (currentState is ConnectionState.Retrying || currentState is ConnectionState.Connecting) {
            return
        }

        log(LogEvent.Info("Billing client retrying. Retry Count: $retryCount"))

        retryCount += 1
        // Retrying is published before the limit check, so observers briefly see Retrying(5)
        // before the final Disconnected state.
        mutableState.value = ConnectionState.Retrying(retryCount)

        if (isRetryLimitReached()) {
            // -99 marks that the retry limit was reached, as distinct from the codes sent by
            // connectionAsFlow.
            val errorCode = -99
            mutableState.value = createDisconnectedState(errorCode)
            val ce = ClientConnectionError("Billing client disconnected. $errorCode")

            log(LogEvent.Error(ce.message, ce))
            errorListener?.onError(ce)

            safeCancelRetryJob()
            return
        }

        delay(retryDelayMillis())
        startConnectionAndObserve()
    }

    private fun isRetryLimitReached(): Boolean {
        return retryCount >= maxRetries
    }

    private suspend fun safeCancelRetryJob() {
        if (retryJob?.isActive == true) {
            retryJob?.cancelAndJoin()
        }
        retryJob = null
    }

    private suspend fun startConnection() {
        // Users may call reconnect() while there is a retry job running, so we need to
        // handle the possibility and cancel it along with resetting the retry count.
        safeCancelRetryJob()
        // Each fresh start restores the full retry budget.
        retryCount = 0

        mutableState.value = ConnectionState.Connecting

        startConnectionAndObserve()
    }

    private suspend fun startConnectionAndObserve() {
        // connectionAsFlow is used and the process is retried if needed.
        // connectionAsFlow might emit 3 different cases:
        //  * error case by google play library (connection flow)
        //  * error case when binding the service to the google play billing library
        //  * success case
        connectionAsFlow(billingClient).collectLatest { code ->
            // Each emitted code is handled in its own coroutine; failure codes schedule
            // a retry through retryJob.
            coroutineScope.launch {
                // Any pending retry from an earlier code is cancelled first, so only one retry is
                // ever scheduled. OK keeps it: a retry that connects is still collecting this flow.
                if (code != BillingClient.BillingResponseCode.OK) safeCancelRetryJob()

                when (code) {
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        val errorCode = -100
                        mutableState.emit(createDisconnectedState(errorCode))
                        log(LogEvent.Info("Billing client disconnected. $errorCode"))

                        retryJob = coroutineScope.launch { retryConnection() }
                    }
                    BillingClient.BillingResponseCode.OK -> {
                        mutableState.emit(ConnectionState.Connected)
                        // A successful connection resets the budget, so a later disconnect gets
                        // the full five retries again.
                        retryCount = 0

                        log(LogEvent.Info("Billing client connected."))
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        mutableState.emit(ConnectionState.Unavailable(code))
                        // Billing unavailable is not retried automatically. Only reconnect()
                        // leaves this state.
                        retryCount = 0

                        log(LogEvent.Info("Billing client service unavailable: BILLING."))
                    }
                    else -> {
                        mutableState.emit(createDisconnectedState(code))
                        log(LogEvent.Info("Billing client disconnected. $code"))

                        retryJob = coroutineScope.launch { retryConnection() }
                    }
                }
            }
        }
    }

    /**
     * This function returns a flow of the response codes of the google play billing client
     * connection.
     *  1. The setup result code is sent; a code other than OK closes the flow.
     *  2. A service disconnect sends -1 and closes the flow.
     *  3. If the connection cannot be started, the retry limit is reached, -101 is sent and
     *  the flow is closed.
     */
    private suspend fun connectionAsFlow(billingClient: BillingClient): Flow<Int> {
        return callbackFlow {
            val listener = object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    val responseCode = result.responseCode
                    // The send is wrapped so a failed delivery never escapes into the billing
                    // library's callback. A non-OK code still reaches the collector before the
                    // flow is cancelled.
                    runCatching { trySend(responseCode) }
                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                        cancel(CancellationException("onBillingSetupFinished failed with responseCode=$responseCode"))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // SERVICE_DISCONNECTED is sent as -1, which the collector maps to the -100
                    // disconnected state.
                    runCatching { trySend(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) }
                    cancel(CancellationException("onBillingServiceDisconnected"))
                }
            }

            try {
                billingClient.startConnection(listener)
            } catch (e: IllegalStateException) {
                errorListener?.onError(e)

                runCatching {
                    // Forcing the count to the limit makes the Disconnected state for -101 report
                    // the limit as reached. The retry that follows then raises the count past
                    // maxRetries and ends at once with -99, with no delay.
                    retryCount = maxRetries
                    trySend(-101)
                }

                cancel(CancellationException(e.message.toString()))
            }

            // Keeps the flow open until one of the listener callbacks or the catch block cancels
            // it.
            awaitClose {}
        }
    }

    private fun retryDelayMillis(): Long {
        // Waits retryCount squared seconds. retryCount is raised before this delay, so the waits
        // run 1s, 4s, 9s and 16s. On the fifth attempt the limit check returns first, so no 25s
        // wait ever happens.
        return TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(n = 2).toLong())
    }

    private fun createDisconnectedState(code: Int): ConnectionState.Disconnected {
        // The flag reflects retryCount at the moment the state is built.
        return ConnectionState.Disconnected(code, isRetryLimitReached())
    }

    private fun shouldReconnect(): Boolean {
        val currentState = mutableState.value
        // Reconnecting is allowed only after the retry limit ends in a Disconnected state.
        return currentState is ConnectionState.Disconnected && retryCount >= maxRetries
    }

    private fun isServiceUnavailable(): Boolean {
        return mutableState.value is ConnectionState.Unavailable
    }

    private fun log(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }
}
