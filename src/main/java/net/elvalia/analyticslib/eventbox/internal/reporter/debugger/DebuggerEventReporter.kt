/*
 * Writes a three-line debug log entry for each event its acceptance policy accepts. The entry
 * combines the event's name and data with the user's current properties. reportEvent asks the
 * policy first, and takes the first value emitted by the user properties flow only for accepted
 * events.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.Logger
import net.elvalia.analyticslib.eventbox.internal.reporter.AcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties

internal class DebuggerEventReporter(
    val acceptancePolicy: AcceptancePolicy,
    private val userDataSource: UserDataSource,
    private val logger: Logger
) : EventReporter {

    override suspend fun reportEvent(eventRequest: EventRequest) {
        if (!acceptancePolicy.accept(eventRequest)) {
            // On rejection the method returns before reading user properties or logging anything.
            return
        }

        // first() suspends until the flow emits a value, and throws NoSuchElementException if the
        // flow completes without emitting one.
        val userProperties = userDataSource.userProperties().first()

        logger.info {
            buildDebugMessage(userProperties, eventRequest)
        }
    }

    private fun buildDebugMessage(
        userProperties: UserProperties,
        eventRequest: EventRequest
    ): String {
        val eventNameMessage = "Event Name: ${eventRequest.eventName}"
        val eventPropertiesMessage = "Event Properties: ${eventRequest.eventData}"
        val userPropertiesMessage = "User Properties: ${userProperties.userProperties}"

        // The three parts are joined by newlines. For example, an event named "login" produces a
        // message whose first line is "Event Name: login".
        return "$eventNameMessage\n$eventPropertiesMessage\n$userPropertiesMessage"
    }
}
