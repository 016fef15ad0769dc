package extradata

/** A product whose purchases carry the app's extra data. */
sealed class Product {
    /**
     * Equality is by product id only: equal ids make equal products.
     */
    data class Subscription(val productId: String) : Product()
}
