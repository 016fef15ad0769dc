package customreporter

import net.elvalia.analyticslib.eventbox.EventBoxConfig.ReporterData.CustomReporterData
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter

/**
 * Reports to the provider of a custom config. CustomReporterData.Provider declares no members and
 * the config never holds one, so no event goes anywhere.
 */
internal class CustomEventReporter(private val reporterData: CustomReporterData) : EventReporter {
    /**
     * Does nothing and never throws, so it can be awaited for every event without a guard.
     */
    override suspend fun reportEvent(eventRequest: EventRequest) {}
}
