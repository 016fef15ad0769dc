package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

/**
 * Outcome of one in-app product sync; a failure always carries both the error and its reason.
 */
sealed class InAppProductSyncResult {

    /**
     * Success result with the synced in app product data.
     */
    data class Synced(val inAppProductData: InAppProductData) : InAppProductSyncResult()

    /**
     * Failed result that get exception with reason
     */
    data class Failed(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : InAppProductSyncResult()
}
