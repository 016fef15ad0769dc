package extradata

/** Keeps the products and the provider that MyApp registers at start. */
object ExtraDataManager {

    var products: List<Product> = emptyList()
        private set
    var provider: ExtraDataProvider? = null
        private set

    /**
     * Replaces both together; before the first call products is empty and provider is null.
     */
    fun initialize(products: List<Product>, provider: ExtraDataProvider) {
        this.products = products
        this.provider = provider
    }
}
