/*
 * Process-wide facade for analytics that forwards every call to the one EventSender given to
 * initialize. Until initialize runs, each forwarding method falls back to throwNotInitialized
 * instead of a sender. Callers can watch isInitialized before sending. sendEvent, send and track
 * lead to the same sender call. isSessionStart returns the isFirstSession result, and setProductId
 * goes through setUserProperties.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.internal.session.SessionData

object EventBox {

    private var eventSender: EventSender? = null
    val isInitialized = MutableStateFlow(false)

    /**
     * Only the first sender is kept; later calls are ignored, so the sender cannot be swapped and
     * isInitialized never returns to false.
     */
    fun initialize(eventSender: EventSender) {
        if (this.eventSender == null) {
            this.eventSender = eventSender
            isInitialized.value = true
        }
    }

    suspend fun isFirstSession(): Boolean {
        return (eventSender ?: throwNotInitialized()).isFirstSession()
    }

    suspend fun isSessionStart(): Boolean = isFirstSession()

    /**
     * The pairs go through the builder in order, so a repeated key keeps its last value, for
     * example ("a" to 1, "a" to 2) sends a = 2.
     */
    fun sendEvent(eventName: String, vararg values: Pair<String, Any?>) {
        (eventSender ?: throwNotInitialized())
            .sendEvent(
                EventRequest.EventRequestBuilder(eventName)
                    .addDataItems(*values)
                    .build()
            )
    }

    fun sendEvent(eventRequest: EventRequest) {
        (eventSender ?: throwNotInitialized()).sendEvent(eventRequest)
    }

    fun send(eventRequest: EventRequest) = sendEvent(eventRequest)

    fun track(eventRequest: EventRequest) = sendEvent(eventRequest)

    fun sendProEvent(proEventRequest: ProEvent) {
        (eventSender ?: throwNotInitialized()).sendProEvent(proEventRequest)
    }

    fun setUserId(userID: String) {
        (eventSender ?: throwNotInitialized()).setUserId(userID)
    }

    fun setUserProperties(userProperties: Map<String, Any?>) {
        (eventSender ?: throwNotInitialized()).setUserProperties(userProperties)
    }

    /**
     * Sends a map with the single productId key through setUserProperties.
     */
    fun setProductId(productId: String) = setUserProperties(mapOf("productId" to productId))

    /**
     * Sessions are counted once per process start, so opening another module of the app in this
     * process never starts a new session and there is nothing to record here.
     */
    fun onExternalModuleLaunch() {}

    fun getSessionFlow(): Flow<SessionData> {
        return (eventSender ?: throwNotInitialized()).getSessionState()
    }

    fun getUserId(): Flow<String> {
        return (eventSender ?: throwNotInitialized()).getUserIdFlow()
    }

    fun flush() {
        (eventSender ?: throwNotInitialized()).flush()
    }
}
