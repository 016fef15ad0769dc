/*
 * Collects analytics events in a StateFlow, so a collector sees the growing list and can clear it
 * once the events are sent. Each enqueue swaps in a new Events holding the old items plus the new
 * one. clear resets the state to Empty, whose items are an empty list.
 */
package eventqueue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import net.elvalia.analyticslib.eventbox.EventRequest

/** Holds the events sent before the analytics tools are ready. */
class EventQueue {

    private val state = MutableStateFlow<EventQueueItem>(EventQueueItem.Empty)

    fun enqueue(eventRequest: EventRequest) {
        state.update { EventQueueItem.Events(it.items() + eventRequest) }
    }

    fun flowOf(): Flow<EventQueueItem> = state

    fun clear() {
        state.value = EventQueueItem.Empty
    }
}

sealed class EventQueueItem {
    abstract fun items(): List<EventRequest>

    object Empty : EventQueueItem() {
        override fun items(): List<EventRequest> = emptyList()
    }

    class Events(private val events: List<EventRequest>) : EventQueueItem() {
        override fun items(): List<EventRequest> = events
    }
}
