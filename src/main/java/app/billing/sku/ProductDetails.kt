/*
 * Derives price, offer token, trial length and product type from a Play Billing ProductDetails,
 * hiding the split between one-time purchase details and subscription offers. Each public property
 * first resolves the product type, then reads either oneTimePurchaseOfferDetails or the first
 * subscription offer. Missing data falls back to an empty string, -1 micros, null or 0 rather than
 * throwing.
 */
package app.billing.sku

import bd.twoDecimalFormatter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.elvalia.payboxlib.client.product.ProductType
import org.threeten.bp.Period

// Named apart from the library's own productType string property, which would shadow an extension of that name.
val ProductDetails.resolvedProductType: ProductType
    get() = when (productType) {
        // Any type other than INAPP, including an unknown string, is treated as a subscription.
        BillingClient.ProductType.INAPP -> ProductType.IN_APP
        else -> ProductType.SUBSCRIPTION
    }

//region Price Related
private val ProductDetails.inAppFormattedPrice: String
    get() = oneTimePurchaseOfferDetails?.formattedPrice ?: ""

private val ProductDetails.inAppPriceCurrencyCode: String
    get() = oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

/**
 * -1 marks an absent one-time offer, so callers can tell it from a real zero price.
 */
private val ProductDetails.inAppPriceAmountMicros: Long
    get() = oneTimePurchaseOfferDetails?.priceAmountMicros ?: -1

/**
 * Only the first offer is read, and within it the last pricing phase, which comes after any
 * earlier phases in the list.
 */
private val ProductDetails.subscriptionFormattedPrice: String
    get() = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice ?: ""

private val ProductDetails.subscriptionPriceCurrencyCode: String
    get() = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode ?: ""

private val ProductDetails.subscriptionPriceAmountMicros: Long
    get() = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros ?: -1

private val ProductDetails.subscriptionOfferToken: String?
    get() = subscriptionOfferDetails?.firstOrNull()?.offerToken

val ProductDetails.offerToken: String?
    get() = when (resolvedProductType) {
        // One-time purchases carry no offer token, so null is returned even when details exist.
        ProductType.IN_APP -> null
        ProductType.SUBSCRIPTION -> subscriptionOfferToken
    }

val ProductDetails.priceCurrencyCode: String
    get() = when (resolvedProductType) {
        ProductType.IN_APP -> inAppPriceCurrencyCode
        ProductType.SUBSCRIPTION -> subscriptionPriceCurrencyCode
    }

val ProductDetails.formattedPrice: String
    get() = when (resolvedProductType) {
        ProductType.IN_APP -> inAppFormattedPrice
        ProductType.SUBSCRIPTION -> subscriptionFormattedPrice
    }

val ProductDetails.priceAmountMicros: Long
    get() = when (resolvedProductType) {
        ProductType.IN_APP -> inAppPriceAmountMicros
        ProductType.SUBSCRIPTION -> subscriptionPriceAmountMicros
    }
//endregion

private val ProductDetails.subscriptionFreeTrialMonths: Int
    get() {
        // The trial phase is the first phase of the first offer priced at zero micros. A null
        // billingPeriod returns 0 from the whole getter through the non-local return. Otherwise
        // the result is the days field of the parsed period, so P7D gives 7.
        return subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull { it.priceAmountMicros == 0L }
            ?.let { Period.parse(it.billingPeriod ?: return 0).days }
            ?: 0
    }

val ProductDetails.freeTrialMonths: Int
    get() = when (resolvedProductType) {
        ProductType.IN_APP -> 0
        ProductType.SUBSCRIPTION -> subscriptionFreeTrialMonths
    }

val ProductDetails.priceValue: Double?
    get() {
        return try {
            twoDecimalFormatter.format((priceAmountMicros / 1000000.0)).toDouble()
        } catch (e: Throwable) {
            null
        }
    }
