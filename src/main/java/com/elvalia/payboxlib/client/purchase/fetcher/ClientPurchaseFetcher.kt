/*
 * Loads the purchases that the billing client reports for one product type and wraps them in a
 * PurchaseFetchResult. fetchPurchases builds the query, suspends on the coroutine
 * queryPurchasesAsync extension, and then turns the response code into a success or an error.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.toBillingTypeString

internal class ClientPurchaseFetcher(
    private val billingClient: BillingClient
) {
    suspend fun fetchPurchases(
        productType: ProductType
    ): PurchaseFetchResult {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType.toBillingTypeString())
            .build()
        
        val queryPurchasesResult = billingClient.queryPurchasesAsync(
            queryPurchasesParams
        )
        
        // 0 is BillingResponseCode.OK; any other code becomes an error whose message carries the
        // number, so a code of 3 gives "Can not fetch purchases: 3".
        return if (queryPurchasesResult.billingResult.responseCode == 0) {
            PurchaseFetchResult.PurchaseFetchSuccess(
                purchases = queryPurchasesResult.purchasesList
            )
        } else {
            PurchaseFetchResult.PurchaseFetchError(
                Throwable("Can not fetch purchases: ${queryPurchasesResult.billingResult.responseCode}")
            )
        }
    }
}
