package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

/**
 * Outcome of a billing flow as the launcher reports it to the purchase controllers.
 */
sealed class PurchaseResult {
    object Idle : PurchaseResult()

    /**
     * A class, not an object, so instances never compare equal; match it with is.
     */
    class Loading : PurchaseResult()

    data class Success(val purchases: List<Purchase>) : PurchaseResult()

    object Canceled : PurchaseResult()

    data class Failed(val throwable: Throwable) : PurchaseResult()
}
