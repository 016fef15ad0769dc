/*
 * Describes an analytics event as a name, a data map and a payload map, assembled through a fluent
 * builder. toBuilder starts a builder from an existing request so a changed copy can be derived.
 * The add methods write only to event data; the payload comes only from the builder's constructor.
 */
package net.elvalia.analyticslib.eventbox

import android.os.Bundle

class EventRequest(
    val eventName: String,
    val eventData: Map<String, Any?>,
    private val payload: Map<String, Any?>
) {

    fun toBuilder() = EventRequestBuilder(eventName, eventData, payload)

    class EventRequestBuilder(
        private val eventName: String,
        private val eventData: Map<String, Any?> = mapOf(),
        private val payload: Map<String, Any?> = mapOf()
    ) {
        // The init block copies the incoming maps here, so adding items never changes the maps of
        // the request that toBuilder was called on.
        private val eventDataMap = mutableMapOf<String, Any?>()
        private val payloadMap = mutableMapOf<String, Any?>()

        init {
            eventDataMap.putAll(eventData)
            payloadMap.putAll(payload)
        }

        // Copies every key of the Bundle, overwriting event data entries that already use the same
        // key.
        fun addBundle(bundle: Bundle): EventRequestBuilder {
            bundle.keySet().forEach { key ->
                eventDataMap[key] = bundle[key]
            }
            return this
        }

        fun addDataMap(dataItems: Map<String, Any?>): EventRequestBuilder {
            eventDataMap.putAll(dataItems)
            return this
        }

        fun addDataItem(dataItem: Pair<String, Any?>): EventRequestBuilder {
            eventDataMap[dataItem.first] = dataItem.second
            return this
        }

        fun addDataItems(vararg dataItems: Pair<String, Any?>): EventRequestBuilder {
            dataItems.forEach {
                eventDataMap[it.first] = it.second
            }
            return this
        }

        // The request receives the builder's own maps, so add calls made after build also change
        // that request's eventData.
        fun build() = EventRequest(eventName, eventDataMap, payloadMap)
    }
}
