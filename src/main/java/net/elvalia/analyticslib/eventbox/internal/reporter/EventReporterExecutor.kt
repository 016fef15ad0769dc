/*
 * Builds a fixed list of event reporters from configuration and sends each event to all of them.
 * create goes through the config entries in order, turns each custom-reporter entry into a
 * CustomEventReporter and ignores no-op and Mixpanel entries. It then appends one debugger
 * reporter as the last element. report calls reportEvent on each reporter in list order, one after
 * another, so every reporter finishes before the next one starts.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import logging.LoggerConfig
import customreporter.CustomEventReporter
import java.util.concurrent.CopyOnWriteArrayList
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventBoxConfig.ReporterData.CustomReporterData
import net.elvalia.analyticslib.eventbox.EventBoxConfig.ReporterData.MixPanel
import net.elvalia.analyticslib.eventbox.EventBoxConfig.ReporterData.NoopReporterData
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.Logger
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.ToolInitializer
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

/**
 * Iterating a CopyOnWriteArrayList works on a snapshot, so changing eventReporters during a report
 * does not throw and is not seen by the loop already running.
 */
internal class EventReporterExecutor(val eventReporters: CopyOnWriteArrayList<EventReporter>) {

    companion object {

        internal fun create(
            toolsInstanceProvider: ToolInitializer,
            reporters: List<EventBoxConfig>,
            userDataSource: UserDataSource,
            logger: Logger,
            loggerConfig: LoggerConfig
        ): EventReporterExecutor {
            val reporterList = CopyOnWriteArrayList<EventReporter>()
            reporters.forEach {
                // The when binds reporterData, so the CustomReporterData branch can pass it on
                // without a cast.
                when (val reporterData = it.reporterData) {
                    // The Mixpanel reporter needs the Mixpanel SDK, which is not in this build.
                    is NoopReporterData, is MixPanel -> {}
                    is CustomReporterData -> {
                        reporterList.add(createCustomReporter(reporterData))
                    }
                }
            }

            // The debugger reporter is added after all configured reporters, even if the
            // configuration list is empty, so the executor always has at least one reporter.
            // Whether it actually logs is decided by its acceptance policy for each event.
            reporterList.add(createDebuggerReporter(userDataSource, logger, loggerConfig))

            return EventReporterExecutor(reporterList)
        }

        fun createCustomReporter(reporterData: CustomReporterData): CustomEventReporter {
            return CustomEventReporter(reporterData)
        }

        fun createDebuggerReporter(
            userDataSource: UserDataSource,
            logger: Logger,
            loggerConfig: LoggerConfig
        ): DebuggerEventReporter {
            return DebuggerEventReporter(
                DebuggerAcceptancePolicy(loggerConfig),
                userDataSource,
                logger
            )
        }
    }

    suspend fun report(eventRequest: EventRequest) {
        // Reporters run one after another with no catch. An exception from one reporter stops the
        // loop, so the reporters after it never see that event.
        eventReporters.forEach {
            it.reportEvent(eventRequest)
        }
    }
}
