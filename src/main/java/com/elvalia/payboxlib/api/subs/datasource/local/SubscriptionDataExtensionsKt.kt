package com.elvalia.payboxlib.api.subs.datasource.local

/**
 * Returns float value of subscription data, or null when there is none.
 */
fun SubscriptionData.toFloatOrNull(): Float? {
    // Exhaustive when over the sealed subtypes, so a new subtype makes this fail to compile until
    // handled.
    return when (this) {
        is SubscriptionData.Empty -> null
        is SubscriptionData.Available -> floatValue()
    }
}
