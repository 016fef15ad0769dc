package com.elvalia.billinguilib.fragment.purchase

import pro.analytics.ProPaywallAnalytics
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseState as PurchaseResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductDetailResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.SubscriptionConfig
import subscription.SubscriptionConfigProvider
import subscription.productIds

/**
 * Purchase View Model
 * Holds the view state of purchase mechanism
 * Controls the state transitions
 * Externally; it fires the purchase request with the productId of the cached subscription config
 */
class PurchaseViewModel() : ViewModel() {

    // Mutable state flow for screen view state
    private val mutableState = MutableStateFlow(
        PurchaseFragmentViewState()
    )

    // Accessor state flow for screen view state
    val state = mutableState.asStateFlow()

    private val mutableEvent = MutableStateFlow<RestoreState>(RestoreState.RestoreIdle)
    val event = mutableEvent.asStateFlow()

    /**
     * Null unless the product list is loaded and the query succeeded; a loading state or a failed
     * query both give null, which makes startPurchase return without doing anything.
     */
    private val products: List<ProductDetailItem>?
        get() = state.value.productListState?.takeIf { it is ProductListState.Loaded }?.let {
            (it as ProductListState.Loaded).queryResult as? ProductDetailResult.ProductDetailSuccess
        }?.productDetailData?.items

    /**
     * Only the first config is used, and only when it is a single product; any other kind gives
     * null, which stops both loading and purchase.
     */
    private val cachedSubscription
        get() = SubscriptionConfigProvider.subscriptionConfigs().firstOrNull() as? SubscriptionConfig.SingleProduct

    val isPurchased get() = state.value.purchaseResultState?.let { it.isPurchaseInProgress() } ?: false

    init {
        initialize()
    }

    /**
     * Init
     */
    private fun initialize() {
        // Reconnect the connection to the play billing services
        reconnect()

        // Load the screen
        // Load the products to show to the user.
        loadProduct()

        // Load the Google Play Services Billing Availability
        loadPlayBillingAvailability()
    }

    /**
     *  Start the purchase process.
     */
    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            // Without a cached single-product config there is no product id to buy, so nothing is
            // started.
            val subType = cachedSubscription ?: return@launch
            val products = products ?: return@launch

            // Resetting to idle first clears any earlier result, so an older success or failure is
            // not shown while the new request runs.
            mutableState.update { it.copy(purchaseResultState = PurchaseState.IdleState) }

            // Only the product whose id matches the first cached single-product config can be
            // bought; if the query returned no such item the purchase is not started and the state
            // stays idle.
            val product = products.firstOrNull { it.productId == subType.productId } ?: return@launch

            launch {
                ProPaywallAnalytics.sendProContinue(product.productId)
            }

            val client = SubscriptionConfigProvider.purchaseInfo().clientId()
            val remindStage = SubscriptionConfigProvider.purchaseInfo().remindStage()

            // A null source is sent as "unknown" in the request metadata.
            val source = ProPaywallAnalytics.analyticsSource ?: "unknown"
            val filter = ProPaywallAnalytics.analyticsFilter

            val metadata = ClientPurchaseRequestMetadata(
                mmpID = client,
                purchaseSource = source,
                sessionCount = remindStage,
                paywallID = "reminder",
                filter = filter
            )

            val purchaseRequest = ClientPurchaseRequest(product, metadata)
            PayBoxInstance.purchase(activity, purchaseRequest).also { purchaseState ->
                // proSuccess only for a purchase the server verified: a refused one is a Success with stale data.
                purchaseState.takeIf { it.makesUserPro() }?.let {
                    // Launched separately so the subscription lookup for analytics does not delay
                    // the result being written to the view state below.
                    viewModelScope.launch {
                        val subs = PayBoxInstance.getSubscriptions().first()
                        ProPaywallAnalytics.sendProSuccess(
                            subs?.productId,
                            subs?.orderId
                        )

                    }
                }
                mutableState.update { it.copy(purchaseResultState = PurchaseState.PurchaseResultState(purchaseState)) }
            }
        }
    }

    /**
     * Restore purchases.
     */
    fun restoreSubscription() {
        viewModelScope.launch {
            // The idle state is emitted before the sync starts, clearing any earlier outcome;
            // the real outcome replaces it once sync returns.
            mutableEvent.emit(RestoreState.RestoreIdle)
            val result = PayBoxInstance.sync(SyncType.SUBS)
            mutableEvent.emit(result.toRestoreState())
        }
    }

    /**
     * Clear restore state.
     */
    fun clearRestoreState() {
        viewModelScope.launch {
            mutableEvent.emit(RestoreState.RestoreIdle)
        }
    }

    /**
     * Checks the play billing availability from the [ConnectionState].
     */
    private fun loadPlayBillingAvailability() {
        viewModelScope.launch {
            // collectLatest keeps this running for the whole life of the view model, so the
            // unavailable flag follows every change in the connection.
            PayBoxInstance.getConnectionState().collectLatest { connState ->
                mutableState.update { it.copy(isBillingUnavailable = connState is ConnectionState.Unavailable) }
            }
        }
    }

    /**
     * Load product screen view state from the source data in the service.
     */
    private fun loadProduct() {
        viewModelScope.launch {
            // Get the cached subscription at the moment
            val subType = cachedSubscription ?: return@launch

            // Set the loading state.
            mutableState.update { it.copy(productListState = ProductListState.Loading) }

            // Query the product details
            val productIds = productIds(subType)
            val productQueryResult = PayBoxInstance.getProducts(productIds)
            val result = ProductListState.Loaded(productQueryResult)

            // Check whether the first product has a free trial.
            val product = result.getFirstProduct()
            // A missing product or a null trial length counts as zero days, so the flag is true
            // only for a positive number of trial days.
            val hasFreeTrial = (product?.freeTrialDays ?: 0) > 0

            // Set view result state
            mutableState.update { it.copy(productListState = result, hasFreeTrial = hasFreeTrial) }
        }
    }

    /**
     * Re-connect to the google play services.
     */
    private fun reconnect() {
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }
    }
}
