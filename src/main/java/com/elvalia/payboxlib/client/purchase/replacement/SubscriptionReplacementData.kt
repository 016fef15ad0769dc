package com.elvalia.payboxlib.client.purchase.replacement

/**
 * Whether a purchase replaces an older subscription purchase.
 */
sealed class SubscriptionReplacementData {
    object None : SubscriptionReplacementData()

    /**
     * The type puts no bound on replacementMode.
     */
    data class Replacement(val oldPurchaseToken: String, val replacementMode: Int) : SubscriptionReplacementData()
}
