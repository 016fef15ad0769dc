/*
 * Outcome of a product-details lookup: either the mapped detail data or the billing result that
 * reported the failure.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingResult

sealed class ProductDetailResult {
    data class ProductDetailSuccess(val productDetailData: ProductDetailData) : ProductDetailResult()
    data class ProductDetailError(val billingResult: BillingResult) : ProductDetailResult()
}
