/*
 * Keeps the original billing-library object behind a ProductDetailItem so the purchase launcher
 * can pick the matching flow parameters for it.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

sealed class ProductRawData {
    data class Offer(val productDetail: ProductDetails) : ProductRawData()
    data class Sku(val skuDetails: SkuDetails) : ProductRawData()
}
