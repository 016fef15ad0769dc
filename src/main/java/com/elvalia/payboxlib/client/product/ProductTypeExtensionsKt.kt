/*
 * Maps the library's ProductType to the billing client's type strings; both functions give INAPP
 * for IN_APP and SUBS for SUBSCRIPTION.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient

/**
 * ClientPurchaseFetcher uses this to set the product type of its purchases query.
 */
internal fun ProductType.toBillingTypeString(): String {
    return when (this) {
        ProductType.IN_APP -> BillingClient.SkuType.INAPP
        ProductType.SUBSCRIPTION -> BillingClient.SkuType.SUBS
    }
}

internal fun ProductType.toQueryTypeString(): String {
    return when (this) {
        ProductType.IN_APP -> BillingClient.SkuType.INAPP
        ProductType.SUBSCRIPTION -> BillingClient.SkuType.SUBS
    }
}
