package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * Outcome of one subscription sync; a failure always carries both the error and its reason.
 */
sealed class SubscriptionSyncResult {

    /**
     * Success result with the synced subscription data.
     */
    data class Synced(val subscriptionData: SubscriptionData) :
        SubscriptionSyncResult()

    /**
     * Failed result that get exception with reason
     */
    data class Failed(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : SubscriptionSyncResult()
}
