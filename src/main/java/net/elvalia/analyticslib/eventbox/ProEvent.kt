/*
 * Models paywall analytics events as a closed set of three cases: a view, a continue carrying the
 * chosen productId, and a success carrying productId and token. Every subclass overrides the
 * shared fields and passes them up to the sealed parent, so code can read source or paywallId from
 * any ProEvent and a when over the three cases needs no else branch.
 */
package net.elvalia.analyticslib.eventbox

sealed class ProEvent(
    open val source: String,
    open val paywallId: String,
    open val filter: String?,
    open val testId: String?,
    open val testGroup: String?,
    open val eventData: Map<String, Any?>?
) {

    data class ProViewEvent(
        override val source: String,
        override val paywallId: String,
        override val filter: String? = null,
        override val testId: String? = null,
        override val testGroup: String? = null,
        override val eventData: Map<String, Any?>? = null
    ) : ProEvent(source, paywallId, filter, testId, testGroup, eventData)

    /**
     * productId has no default but comes after the optional fields, so callers that skip those
     * fields must pass it by name.
     */
    data class ProContinueEvent(
        override val source: String,
        override val paywallId: String,
        override val filter: String? = null,
        override val testId: String? = null,
        override val testGroup: String? = null,
        override val eventData: Map<String, Any?>? = null,
        val productId: String
    ) : ProEvent(source, paywallId, filter, testId, testGroup, eventData)

    /**
     * Unlike ProContinueEvent, productId and token are required positionally right after paywallId.
     */
    data class ProSuccessEvent(
        override val source: String,
        override val paywallId: String,
        val productId: String,
        val token: String,
        override val filter: String? = null,
        override val testId: String? = null,
        override val testGroup: String? = null,
        override val eventData: Map<String, Any?>? = null
    ) : ProEvent(source, paywallId, filter, testId, testGroup, eventData)
}
