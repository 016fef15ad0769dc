/*
 * Optional descriptive values attached to a purchase request; every field defaults to null, so
 * callers set only what they have.
 */
package com.elvalia.payboxlib.client.purchase.launcher

data class ClientPurchaseRequestMetadata(
    val mmpID: String? = null,
    val purchaseSource: String? = null,
    val sessionCount: Int? = null,
    val paywallID: String? = null,
    val testID: String? = null,
    val testGroupID: String? = null,
    val filter: String? = null
)
