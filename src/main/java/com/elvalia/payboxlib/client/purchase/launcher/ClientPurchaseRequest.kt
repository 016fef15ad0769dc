/*
 * Pairs the product to buy with optional metadata; buildBillingFlowParams reads only the product
 * from it.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.elvalia.payboxlib.client.product.ProductDetailItem

data class ClientPurchaseRequest(
    val productDetailItem: ProductDetailItem,
    val metadata: ClientPurchaseRequestMetadata?
)
