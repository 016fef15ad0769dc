/*
 * Reports an event request through one suspending call.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest

internal interface EventReporter {
    suspend fun reportEvent(eventRequest: EventRequest)
}
