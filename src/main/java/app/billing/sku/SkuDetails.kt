/*
 * Gives the older SkuDetails type the same derived values: product type, trial length and a price
 * as a Double.
 */
package app.billing.sku

import bd.twoDecimalFormatter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.elvalia.payboxlib.client.product.ProductType
import org.threeten.bp.Period

val SkuDetails.freeTrialMonths: Int
    get() = if (freeTrialPeriod.isNullOrEmpty()) {
        0
    } else {
        // Only the days field of the parsed period is returned, so P3D gives 3.
        Period.parse(freeTrialPeriod).days
    }

val SkuDetails.productType: ProductType
    get() = when (type) {
        BillingClient.SkuType.INAPP -> ProductType.IN_APP
        else -> ProductType.SUBSCRIPTION
    }

val SkuDetails.priceValue: Double?
    get() {
        return try {
            // Uses the same micros-to-units conversion as the ProductDetails version. A failed
            // format or parse gives null.
            twoDecimalFormatter.format((priceAmountMicros / 1000000.0)).toDouble()
        } catch (e: Throwable) {
            null
        }
    }
