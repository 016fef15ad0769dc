/*
 * Turns a ProEvent into an EventRequest named after its subtype, with fixed keys first and the
 * caller's extra eventData after them. mapEvent first lets ReservedKeyChecker log any reserved
 * key, then picks a mapper through an exhaustive when over the subtypes. Each mapper drops
 * reserved keys from eventData, so custom entries cannot overwrite the fixed ones. source,
 * paywallId, productId and the token parts are always added. filter, testId and testGroup are
 * added only when non-empty.
 */
package pro.eventmapping

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ProEvent
import net.elvalia.analyticslib.eventbox.ProEventConfig

internal class ProEventMapper(
    private val reservedKeyChecker: ReservedKeyChecker,
    eventChecker: ProEventConfig?
) {

    /**
     * A null or empty value leaves the key out entirely instead of sending an empty string.
     */
    private fun EventRequest.EventRequestBuilder.addIfValueNotEmpty(pair: Pair<String, String?>): EventRequest.EventRequestBuilder {
        return this.apply {
            if (!pair.second.isNullOrEmpty()) {
                addDataItem(pair)
            }
        }
    }

    private fun mapContinueEvent(event: ProEvent.ProContinueEvent): EventRequest {
        val builder = EventRequest.EventRequestBuilder("proContinue")

        builder.addDataItem("source" to event.source)
        builder.addDataItem("paywallId" to event.paywallId)
        builder.addIfValueNotEmpty("filter" to event.filter)
        builder.addIfValueNotEmpty("testId" to event.testId)
        builder.addIfValueNotEmpty("testGroup" to event.testGroup)
        builder.addDataItem("productId" to event.productId)
        event.eventData?.let {
            // Only non-reserved keys survive. For example, eventData {"source": "x", "color":
            // "red"} adds only color.
            val items = it.filter { map -> reservedKeyChecker.isNotReservedKey(map.key) }
            builder.addDataMap(items)
        }
        return builder.build()
    }

    private fun mapSuccessEvent(event: ProEvent.ProSuccessEvent): EventRequest {
        val builder = EventRequest.EventRequestBuilder("proSuccess")

        builder.addDataItem("source" to event.source)
        builder.addDataItem("paywallId" to event.paywallId)
        builder.addIfValueNotEmpty("filter" to event.filter)
        builder.addIfValueNotEmpty("testId" to event.testId)
        builder.addIfValueNotEmpty("testGroup" to event.testGroup)
        builder.addDataItem("productId" to event.productId)
        // The token is sent as up to two parts of 100 characters each
        val tokenChunked = event.token.chunked(100)
        builder.addDataItem("token0" to tokenChunked.getOrElse(0) { "" })
        builder.addDataItem("token1" to tokenChunked.getOrElse(1) { "" })
        event.eventData?.let {
            val items = it.filter { map -> reservedKeyChecker.isNotReservedKey(map.key) }
            builder.addDataMap(items)
        }
        return builder.build()
    }

    /**
     * Unlike the other two mappers, the view event carries no productId.
     */
    private fun mapViewEvent(event: ProEvent.ProViewEvent): EventRequest {
        val builder = EventRequest.EventRequestBuilder("proView")

        builder.addDataItem("source" to event.source)
        builder.addDataItem("paywallId" to event.paywallId)
        builder.addIfValueNotEmpty("filter" to event.filter)
        builder.addIfValueNotEmpty("testId" to event.testId)
        builder.addIfValueNotEmpty("testGroup" to event.testGroup)
        event.eventData?.let {
            val items = it.filter { map -> reservedKeyChecker.isNotReservedKey(map.key) }
            builder.addDataMap(items)
        }
        return builder.build()
    }

    fun mapEvent(proEventRequest: ProEvent): EventRequest {
        // The check only logs, so mapping goes ahead even when reserved keys are present.
        reservedKeyChecker.checkReservedKeys(proEventRequest)
        return when (proEventRequest) {
            is ProEvent.ProViewEvent -> mapViewEvent(proEventRequest)
            is ProEvent.ProContinueEvent -> mapContinueEvent(proEventRequest)
            is ProEvent.ProSuccessEvent -> mapSuccessEvent(proEventRequest)
        }
    }
}
