package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest

/** Decides whether a reporter takes an event. */
internal interface AcceptancePolicy {
    /**
     * False means the reporter skips this event.
     */
    suspend fun accept(eventRequest: EventRequest): Boolean
}
