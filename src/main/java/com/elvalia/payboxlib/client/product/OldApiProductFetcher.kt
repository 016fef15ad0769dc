/*
 * Queries product details through the older SKU details API and turns its callback into a
 * suspending call that returns a ProductDetailResult. The listener maps each SkuDetails with
 * fromSkuDetails, treats a null list as empty, and resumes the coroutine at most once.
 * ClientProductFetcher uses it when the newer feature is unsupported, and as a fallback after an
 * empty newer result.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.isActive
import logging.LogEvent
import logging.LoggingCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class OldApiProductFetcher(
    private val billingClient: BillingClient,
    private val loggingCallback: LoggingCallback
) {
    /**
     * Suspends until the listener resumes it or the coroutine is cancelled; an OK response with an
     * empty or null list is returned as a ProductDetailError holding the OK result.
     */
    suspend fun fetchProducts(productList: MutableList<ProductQueryItem>) =
        suspendCancellableCoroutine<ProductDetailResult> { continuation ->
            billingClient.querySkuDetailsAsync(
                buildSkuDetailsParams(productList = productList),
                object : SkuDetailsResponseListener {
                    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {

                        // Any non-OK code goes to the error branch and is returned unchanged
                        // inside ProductDetailError.
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            log(
                                LogEvent.Info(
                                    "Product list is fetched using SKU details API. ${skuDetailsList?.size ?: 0}"
                                )
                            )

                            // A null list counts as empty, so it ends in the error branch below
                            // rather than throwing.
                            val productDetailData = ProductDetailData(
                                (skuDetailsList ?: emptyList()).map { it.fromSkuDetails() }
                            )

                            val productDetailResult = if (productDetailData.items.isEmpty()) {
                                log(
                                    LogEvent.Error(
                                        message = "Response is OK but list is empty. Returning as Error.",
                                        cause = Throwable(billingResult.toString())
                                    )
                                )

                                ProductDetailResult.ProductDetailError(billingResult)
                            } else {
                                ProductDetailResult.ProductDetailSuccess(productDetailData)
                            }

                            // A result skipped here because the context is inactive is never
                            // delivered; the cancelled caller has already resumed with cancellation.
                            if (continuation.context.isActive) {
                                continuation.resume(productDetailResult)
                            }
                        } else {
                            log(
                                LogEvent.Error(
                                    message = "Error when fetching products ${billingResult.responseCode}",
                                    cause = Throwable(billingResult.toString())
                                )
                            )

                            if (continuation.context.isActive) {
                                continuation.resume(
                                    ProductDetailResult.ProductDetailError(
                                        billingResult
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }

    /**
     * Unlike the newer params, SKU params take a single type for the whole list.
     */
    private fun buildSkuDetailsParams(productList: MutableList<ProductQueryItem>): SkuDetailsParams {
        if (productList.isEmpty()) {
            // An empty list gives params with no ids and no type set.
            return SkuDetailsParams.newBuilder().build()
        }
        // The type comes from the first item only, so every id is queried under it: for A as a
        // subscription and B as in-app, both are sent with A's type, converted by
        // toQueryTypeString.
        return SkuDetailsParams.newBuilder().setSkusList(productList.map { it.productId })
            .setType(productList.first().productType.toQueryTypeString()).build()
    }

    private fun log(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }
}
