package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingResult

/**
 * Outcome of a product details query: either the data or the failing BillingResult.
 */
internal sealed class ProductDetailResult {
    data class Success(val productDetailData: ProductDetailData) : ProductDetailResult()
    data class Error(val billingResult: BillingResult) : ProductDetailResult()
}
