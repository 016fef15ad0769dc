/*
 * Queries product details through the Product Details API and turns its callback into a suspending
 * call that returns a ProductDetailResult. The query parameters are built from the items first.
 * The listener then maps each ProductDetails with fromProductDetails and resumes the coroutine at
 * most once. An OK response with no items becomes an error that carries that OK result, which
 * ClientProductFetcher reads as its cue to try the older SKU API.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogEvent
import logging.LoggingCallback
import kotlin.coroutines.resume

class NewApiProductFetcher(
    private val billingClient: BillingClient,
    private val loggingCallback: LoggingCallback
) {

    /**
     * Both branches resume at most once; if the coroutine's job is no longer active, the result is
     * dropped and the caller ends with the cancellation.
     */
    suspend fun fetchProducts(productList: MutableList<ProductQueryItem>) =
        suspendCancellableCoroutine<ProductDetailResult> { continuation ->
            billingClient.queryProductDetailsAsync(
                buildProductDetailsParams(productList = productList),
                object : ProductDetailsResponseListener {
                    override fun onProductDetailsResponse(
                        billingResult: BillingResult,
                        productDetailsList: MutableList<ProductDetails>
                    ) {
                        // Only an OK code can yield a success; any other code becomes a
                        // ProductDetailError holding the received result, so callers still see the
                        // original code.
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            log(
                                LogEvent.Info(
                                    "Product list is fetched using Product Details API. ${productDetailsList.size}"
                                )
                            )

                            // Each ProductDetails is converted with fromProductDetails, so the
                            // item list keeps the size and order of the response.
                            val productDetailData =
                                ProductDetailData(productDetailsList.map { it.fromProductDetails() })

                            val productDetailResult = if (productDetailData.items.isEmpty()) {
                                log(
                                    LogEvent.Error(
                                        message = "Response is OK but Product list is empty.",
                                        cause = Throwable(billingResult.toString())
                                    )
                                )

                                // The OK billing result is kept inside the error: 3 ids queried
                                // and 0 returned gives ProductDetailError with code OK, which
                                // makes ClientProductFetcher retry with the old API.
                                ProductDetailResult.ProductDetailError(billingResult)
                            } else {
                                ProductDetailResult.ProductDetailSuccess(productDetailData)
                            }

                            // Guard against resuming a cancelled continuation; cancellation
                            // already ends the wait, so a skipped resume does not leave the
                            // caller suspended.
                            if (continuation.context.isActive) {
                                continuation.resume(productDetailResult)
                            }
                        } else {
                            // The billing result text becomes the logged cause before the caller
                            // is resumed with that same result.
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
     * Builds one product entry per item, each with its own id and type, so items of different
     * types can share a single query.
     */
    private fun buildProductDetailsParams(productList: MutableList<ProductQueryItem>): QueryProductDetailsParams {
        if (productList.isEmpty()) {
            // An empty input builds params with no products.
            return QueryProductDetailsParams.newBuilder().build()
        }
        // Each item's type is converted with toBillingTypeString; an id listed twice yields two
        // entries.
        return QueryProductDetailsParams.newBuilder().setProductList(
            productList.map { product ->
                QueryProductDetailsParams.Product.newBuilder().setProductId(product.productId).setProductType(
                    product.productType.toBillingTypeString()
                ).build()
            }
        ).build()
    }

    private fun log(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }
}
