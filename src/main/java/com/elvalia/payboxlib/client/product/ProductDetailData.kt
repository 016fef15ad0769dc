/*
 * Wraps a list of ProductDetailItem values; the list may be empty.
 */
package com.elvalia.payboxlib.client.product

data class ProductDetailData(val items: List<ProductDetailItem>)
