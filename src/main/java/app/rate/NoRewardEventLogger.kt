/*
 * Sends an EventBox event with the given name, tagged with type no_reward.
 */
package app.rate

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

object NoRewardEventLogger {
    fun logEvent(eventName: String) {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder(eventName).addDataItem(
                "type" to "no_reward"
            ).build()
        )
    }
}
