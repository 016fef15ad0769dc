/*
 * Converts the two billing-library product shapes, the newer ProductDetails and the older
 * SkuDetails, into one ProductDetailItem so later code can treat them alike. Each mapper keeps its
 * source object in productRawData, which ClientPurchaseLauncher reads to choose how to build the
 * billing flow parameters.
 */
package com.elvalia.payboxlib.client.product

import app.billing.sku.formattedPrice
import app.billing.sku.freeTrialMonths
import app.billing.sku.priceAmountMicros
import app.billing.sku.priceCurrencyCode
import app.billing.sku.priceValue
import app.billing.sku.productType
import app.billing.sku.resolvedProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

/**
 * Type, price, currency and trial fields come from extension properties in app.billing.sku, not
 * from ProductDetails getters directly.
 */
internal fun ProductDetails.fromProductDetails(): ProductDetailItem {
    return ProductDetailItem(
        productId = productId,
        productType = resolvedProductType,
        productDescription = description,
        productTitle = title,
        productName = name,
        priceAmountMicros = priceAmountMicros,
        priceAmount = priceValue,
        productFormattedPrice = formattedPrice,
        priceCurrency = priceCurrencyCode,
        freeTrialDays = freeTrialMonths,
        productRawData = ProductRawData.Offer(this)
    )
}

/**
 * Here the description fills both productDescription and productName, and the formatted price
 * comes straight from SkuDetails.price.
 */
internal fun SkuDetails.fromSkuDetails(): ProductDetailItem {
    return ProductDetailItem(
        productId = sku,
        productType = productType,
        productDescription = description,
        productTitle = title,
        productName = description,
        priceAmountMicros = priceAmountMicros,
        priceAmount = priceValue,
        productFormattedPrice = price,
        priceCurrency = priceCurrencyCode,
        freeTrialDays = freeTrialMonths,
        productRawData = ProductRawData.Sku(this)
    )
}
