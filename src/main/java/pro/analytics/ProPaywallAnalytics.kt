/*
 * Sends the paywall's closed, continue, success and view analytics events through EventBox, and
 * tags each one with paywallId "reminder". The source and filter are read from the two mutable
 * fields at send time, so callers set them before sending. A missing source is sent as "unknown",
 * while filter is passed on even when it is null.
 */
package pro.analytics

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ProEvent

object ProPaywallAnalytics {
    var analyticsSource: String? = null
    var analyticsFilter: String? = null

    fun sendProClosed() {
        // The closed event is built as a plain EventRequest and sent with sendEvent, while the
        // other three go through sendProEvent.
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("proClosed")
                .addDataItems(
                    "source" to (analyticsSource ?: "unknown"),
                    "filter" to analyticsFilter,
                    "paywallId" to "reminder"
                )
                .build()
        )
    }

    fun sendProContinue(productId: String) {
        EventBox.sendProEvent(
            ProEvent.ProContinueEvent(
                analyticsSource ?: "unknown",
                "reminder",
                analyticsFilter,
                productId = productId
            )
        )
    }

    /**
     * A null purchase type or token is sent as the literal "unknown".
     */
    fun sendProSuccess(purchaseType: String?, token: String?) {
        EventBox.sendProEvent(
            ProEvent.ProSuccessEvent(
                analyticsSource ?: "unknown",
                "reminder",
                purchaseType ?: "unknown",
                token ?: "unknown",
                analyticsFilter
            )
        )
    }

    fun sendProView() {
        EventBox.sendProEvent(ProEvent.ProViewEvent(analyticsSource ?: "unknown", "reminder", analyticsFilter))
    }
}
