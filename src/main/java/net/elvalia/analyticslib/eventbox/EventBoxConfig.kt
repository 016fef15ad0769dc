/*
 * Bundles event box settings: the chosen reporter plus property and event filter lists, both empty
 * by default.
 */
package net.elvalia.analyticslib.eventbox

class EventBoxConfig(
    reporterConfig: ReporterData,
    val setupConditions: List<PropertyFilter> = mutableListOf(),
    val eventConditions: List<EventFilter> = mutableListOf()
) {

    val reporterData: ReporterData = reporterConfig

    /**
     * Sealed, so a when over reporters must cover the no-op, MixPanel and custom kinds.
     */
    sealed class ReporterData {

        class NoopReporterData : ReporterData()

        data class MixPanel(
            var token: String // key
        ) : ReporterData()

        class CustomReporterData : ReporterData() {
            val provider: Provider?
                get() = null

            interface Provider
        }

    }

}
