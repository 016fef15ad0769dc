/*
 * Loading carries nothing; Loaded wraps a ProductDetailResult that may be a success or an error.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.client.product.ProductDetailResult

sealed class ProductListState {
    object Loading : ProductListState()
    data class Loaded(val queryResult: ProductDetailResult) : ProductListState()
}
