/*
 * Models a subscription load as a closed set of states (idle, loading, failed, succeeded), so a
 * `when` over it can be exhaustive.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

sealed class SubscriptionState {

    object Idle : SubscriptionState()

    object Loading : SubscriptionState()

    /**
     * The stale subscription data travels with the throwable, so a failure still carries data to
     * show.
     */
    data class Failed(
        val staleSubscriptionData: SubscriptionData,
        val throwable: Throwable
    ) : SubscriptionState()

    data class Success(
        val subscriptionData: SubscriptionData
    ) : SubscriptionState()
}
