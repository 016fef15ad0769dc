/*
 * Outcome of a purchases query: the list of purchases, or a Throwable describing why the query
 * failed.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.Purchase

sealed class PurchaseFetchResult {
    class PurchaseFetchSuccess(val purchases: List<Purchase>) : PurchaseFetchResult()
    class PurchaseFetchError(val throwable: Throwable) : PurchaseFetchResult()
}
