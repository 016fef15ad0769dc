package subscription

import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import extradata.ExtraDataManager
import extradata.Product

/**
 * What the paywall sells.
 */
sealed class SubscriptionConfig {
    data class SingleProduct(val productId: String) : SubscriptionConfig()
}

/**
 * The when covers every subclass of the sealed class, so a new config type fails to compile until
 * it is mapped here.
 */
fun productIds(config: SubscriptionConfig): List<ProductItem> = when (config) {
    is SubscriptionConfig.SingleProduct -> listOf(ProductItem(config.productId, ProductType.SUBSCRIPTION))
}

/**
 * The paywall's products and purchase data, from the products and extra data the app registers at start.
 */
object SubscriptionConfigProvider {

    /**
     * One SingleProduct per registered subscription; no registered products gives an empty list.
     */
    fun subscriptionConfigs(): List<SubscriptionConfig> = ExtraDataManager.products.map {
        when (it) {
            is Product.Subscription -> SubscriptionConfig.SingleProduct(it.productId)
        }
    }

    fun purchaseInfo() = PurchaseInfo

    object PurchaseInfo {
        // No measurement-partner id is kept by the app.
        fun clientId(): String? = null

        /**
         * Null when ExtraDataManager has no provider.
         */
        suspend fun remindStage(): Int? = ExtraDataManager.provider?.getSessionCount()
    }
}
