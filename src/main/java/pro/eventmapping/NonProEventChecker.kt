/*
 * Logs an IllegalStateException through the logger when a plain event request uses one of the
 * names proContinue, proSuccess or proView, which belong to sendProEvent. The request itself is
 * neither blocked nor changed.
 */
package pro.eventmapping

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

internal class NonProEventChecker(private val logger: Logger) {

    fun checkNotProEvent(eventRequest: EventRequest) {
        if (isProContinue(eventRequest) || isProSuccess(eventRequest) || isProView(eventRequest)) {
            logger.error(IllegalStateException("Please use sendProEvent() methods for pro events."))
        }
    }

    private fun isProContinue(eventRequest: EventRequest) = eventRequest.eventName == "proContinue"

    private fun isProSuccess(eventRequest: EventRequest) = eventRequest.eventName == "proSuccess"

    private fun isProView(eventRequest: EventRequest) = eventRequest.eventName == "proView"
}
