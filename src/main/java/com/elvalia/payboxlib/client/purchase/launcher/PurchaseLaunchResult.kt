/*
 * Raw outcome of a billing-flow callback, which ClientPurchaseLauncher maps to a PurchaseResult;
 * only the error case keeps the billing response code.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

sealed class PurchaseLaunchResult {
    data class Purchased(val purchases: List<Purchase>) : PurchaseLaunchResult()
    class PurchaseCancelled : PurchaseLaunchResult()
    class PurchaseError(val responseCode: Int) : PurchaseLaunchResult()
    class PurchaseAlreadyOwned : PurchaseLaunchResult()
}
