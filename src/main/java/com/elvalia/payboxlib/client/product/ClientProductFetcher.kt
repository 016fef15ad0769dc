/*
 * Fetches product details for a list of query items, choosing between two fetchers by a billing
 * feature check. When the newer fetcher reports an empty list, it falls back to the older SKU
 * fetcher. Every step is logged through the callback.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import logging.LogEvent
import logging.LoggingCallback

class ClientProductFetcher(
    private val clientProductOldApiFetcher: OldApiProductFetcher,
    private val clientProductNewApiFetcher: NewApiProductFetcher,
    private val billingClient: BillingClient,
    private val loggingCallback: LoggingCallback
) {
    suspend fun getProducts(productList: MutableList<ProductQueryItem>): ProductDetailResult {

        log(
            LogEvent.Info(
                "Product list is fetching : ${
                productList.joinToString { it.productId }
                }"
            )
        )

        // The response code of this check alone picks the fetcher; the ready flag is only logged
        // and never changes the path.
        val isFeatureResult = billingClient.isFeatureSupported("fff")
        val isBillingClientReady = billingClient.isReady

        log(
            LogEvent.Info(
                "isFeatureSupported: $isFeatureResult , isReady: $isBillingClientReady"
            )
        )

        // Only FEATURE_NOT_SUPPORTED goes straight to the old API; any other code, including an
        // error, tries the new API first.
        return if (isFeatureResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            log(
                LogEvent.Info("New billing is not supported. Old methods will be called.")
            )

            clientProductOldApiFetcher.fetchProducts(productList = productList)
        } else {
            val result = clientProductNewApiFetcher.fetchProducts(productList = productList)
            // An error carrying OK is what NewApiProductFetcher returns for an empty list, for
            // example three ids queried and none found, so only that case is retried with the old
            // API; real errors are returned as they are.
            if (result is ProductDetailResult.ProductDetailError &&
                result.billingResult.responseCode == BillingClient.BillingResponseCode.OK
            ) {
                log(LogEvent.Info("New API return empty product list with OK response. Trying old API instead."))
                return clientProductOldApiFetcher.fetchProducts(productList = productList)
            }
            return result
        }
    }

    private fun log(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }
}
