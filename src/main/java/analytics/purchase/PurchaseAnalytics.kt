/*
 * Forwards purchase data to the EventBox analytics library. An in-app purchase becomes one user
 * property. A subscription first sets the product id, then sets the pro-state user properties.
 */
package analytics.purchase

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.toProState
import net.elvalia.analyticslib.eventbox.EventBox

class PurchaseAnalytics {

    fun logInAppProduct(inAppProductData: InAppProductData) {
        logInAppProductId(inAppProductData)
    }

    fun logSubscription(subscriptionData: SubscriptionData) {
        logSubscriptionProductId(subscriptionData.productId)

        // Runs whether or not productId was null; proState is derived by toProState from the whole
        // subscription record.
        logSubscriptionState(subscriptionData)
    }

    private fun logSubscriptionState(data: SubscriptionData) {
        EventBox.setUserProperties(
            mapOf(
                "proState" to data.toProState(),
                "proProduct" to data.productName
            )
        )
    }

    /**
     * A null productId skips the call, so no product id is set for that subscription.
     */
    private fun logSubscriptionProductId(productId: String?) = productId?.let {
        EventBox.setProductId(it)
    }

    private fun logInAppProductId(inAppProductData: InAppProductData) {
        EventBox.setUserProperties(
            mapOf(
                "in_app_product_id" to inAppProductData.purchasedProductId
            )
        )
    }
}
