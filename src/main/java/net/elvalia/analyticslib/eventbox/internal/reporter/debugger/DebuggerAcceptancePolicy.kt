/*
 * Accepts or rejects every event based only on whether debug logging is enabled when the check
 * runs, regardless of the event's contents.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import logging.LoggerConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.AcceptancePolicy

internal class DebuggerAcceptancePolicy(private val loggerConfig: LoggerConfig) : AcceptancePolicy {

    override suspend fun accept(eventRequest: EventRequest): Boolean {
        return loggerConfig.isDebugEnabled()
    }
}
