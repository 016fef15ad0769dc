/*
 * Sends a replace_subscription analytics event through EventBox, carrying the current user id and
 * the purchase result as mapped by toEventValue.
 */
package com.elvalia.payboxlib.client.analytics

import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

internal object BillingClientAnalytics {

    internal suspend fun sendReplacementEvent(
        subscriptionReplacementData: SubscriptionReplacementData,
        purchaseResult: PurchaseResult
    ) {
        // first() suspends until the user id flow emits, so the event is sent only once an id is
        // available.
        EventBox.sendEvent(
            "replace_subscription",
            "user_id" to EventBox.getUserId().first(),
            "result" to purchaseResult.toEventValue()
        )
    }
}
