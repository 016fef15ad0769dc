/*
 * Adds session details to each event passed through it: the session count read from a flow and the
 * short id of the current session.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import kotlinx.coroutines.flow.firstOrNull
import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.session.SessionId

internal class DefaultEventBoxInterceptor(
    private val sessionDataSource: SessionDataSource
) : EventBoxInterceptor {

    override suspend fun intercept(
        eventRequestBuilder: EventRequestBuilder
    ): EventRequestBuilder {
        // Only the first emitted count is taken; if the flow completes without emitting, the count
        // is null and is still added.
        val sessionCount = sessionDataSource.sessionCount().firstOrNull()
        eventRequestBuilder.addDataItem("mySessionCnt" to sessionCount)
        eventRequestBuilder.addDataItem("mySessionId" to SessionId.shortId)
        // The builder is changed in place, so returning it is not needed by the executor.
        return eventRequestBuilder
    }

}
