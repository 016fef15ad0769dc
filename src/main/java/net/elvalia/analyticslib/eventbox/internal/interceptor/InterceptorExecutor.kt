/*
 * Runs a request through each interceptor in list order on one shared builder, then builds the
 * result.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder

class InterceptorExecutor(
    private val interceptors: List<EventBoxInterceptor>
) {

    suspend fun execute(input: EventRequest): EventRequest {
        val builder: EventRequestBuilder = input.toBuilder()
        for (interceptor in interceptors) {
            // The returned builder is discarded, so interceptors must change the given builder in
            // place.
            interceptor.intercept(builder)
        }
        return builder.build()
    }
}
