package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder

/** Adds to or changes an event before it reaches the reporters. */
interface EventBoxInterceptor {
    /**
     * Returns the builder to pass on, which may be the same one, changed.
     */
    suspend fun intercept(eventRequestBuilder: EventRequestBuilder): EventRequestBuilder
}
