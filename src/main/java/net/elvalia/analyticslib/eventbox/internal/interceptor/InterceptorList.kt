/*
 * Returns a new list with the interceptor appended, leaving the receiver list unchanged.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

internal fun List<EventBoxInterceptor>.appendInterceptor(
    eventBoxInterceptor: EventBoxInterceptor
): List<EventBoxInterceptor> {
    return mutableListOf<EventBoxInterceptor>().apply {
        addAll(this@appendInterceptor)
        add(eventBoxInterceptor)
    }
}
