package com.elvalia.payboxlib.client.product

import billing.getFormattedPrice
import billing.getFreeTrialMonths
import billing.getPriceAmountMicros
import billing.getPriceCurrencyCode
import billing.getPriceValue
import billing.getProductType
import app.billing.sku.ProductDetails
import com.android.billingclient.api.SkuDetails

/**
 * Maps a ProductDetails into the shared item and keeps the original object as
 * ProductRawData.Offer, which the purchase launcher later reads back.
 */
internal fun ProductDetails.fromProductDetails(): ProductDetailItem {
    return ProductDetailItem(
        productId = productId,
        productType = getProductType(),
        priceDescription = description,
        apiName = title,
        billingName = name,
        priceAmountMicros = getPriceAmountMicros(),
        priceAmount = getPriceValue(),
        formattedPrice = getFormattedPrice(),
        currencyCode = getPriceCurrencyCode(),
        freeTrialDays = getFreeTrialMonths(),
        productRawData = ProductRawData.Offer(this)
    )
}

/**
 * Maps a legacy SkuDetails into the same item shape; the raw object is kept as ProductRawData.Sku
 * so the launcher can pass it to setSkuDetails.
 */
internal fun SkuDetails.fromSkuDetails(): ProductDetailItem {
    return ProductDetailItem(
        productId = sku,
        productType = getProductType(),
        priceDescription = description,
        apiName = title,
        billingName = description,
        priceAmountMicros = priceAmountMicros,
        priceAmount = getPriceValue(),
        formattedPrice = priceCurrencyCode,
        currencyCode = originalPrice,
        freeTrialDays = getFreeTrialMonths(),
        productRawData = ProductRawData.Sku(this)
    )
}
