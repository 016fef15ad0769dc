/*
 * Serializable record of an in-app purchase: either unverified with an optional token and product
 * id, or verified around a full item, with purchasedProductId reading the id from whichever
 * variant is held.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
sealed class InAppProductData {

    @Serializable
    data class NotVerified(
        val purchaseToken: String?,
        val productId: String?,
    ) : InAppProductData()

    @Serializable
    data class Verified(
        val inAppProduct: InAppProductDataItem,
    ) : InAppProductData()

    /**
     * Null only for an unverified record with a null productId, such as the one createNotVerified
     * returns.
     */
    val purchasedProductId: String?
        get() {
            return when (this) {
                is NotVerified -> productId
                is Verified -> inAppProduct.productId
            }
        }

    companion object {
        fun createNotVerified(): NotVerified {
            return NotVerified(null, null)
        }

        /**
         * Same value as createNotVerified, typed as the base class.
         */
        fun emptyInAppData(): InAppProductData = createNotVerified()
    }
}
