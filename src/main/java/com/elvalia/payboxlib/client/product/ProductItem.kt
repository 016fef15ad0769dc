package com.elvalia.payboxlib.client.product

/**
 * A product to query by id and type.
 */
data class ProductItem(val productId: String, val productType: ProductType)

/**
 * Both aliases are the same type as ProductItem, fully interchangeable.
 */
typealias ProductQueryItem = ProductItem

typealias ProductInfoQuery = ProductItem
