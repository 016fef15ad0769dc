package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * Has the same four states as SubscriptionState (idle, loading, failed, succeeded), sealed so that
 * a `when` over it can be exhaustive.
 */
sealed class SubscriptionStatus2 {

    object Idle : SubscriptionStatus2()

    object Loading : SubscriptionStatus2()

    /**
     * A failure keeps its stale subscription data beside the throwable rather than dropping it.
     */
    data class Failed(
        val staleSubscriptionData: SubscriptionData,
        val throwable: Throwable
    ) : SubscriptionStatus2()

    data class Success(
        val subscriptionData: SubscriptionData
    ) : SubscriptionStatus2()
}
