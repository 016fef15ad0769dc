/*
 * Starts a billing flow for one product and turns the billing client's asynchronous purchase
 * callback into a suspending result. startPurchase resets a shared state flow to Loading, launches
 * the flow with parameters built from the product's raw data and any subscription replacement, and
 * then waits for the first value that is not Loading. The instance has to be the billing client's
 * PurchasesUpdatedListener, because onPurchasesUpdated, through updatePurchaseState, is the only
 * place that moves the state off Loading.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import android.app.Activity
import app.billing.sku.offerToken
import app.billing.sku.resolvedProductType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.elvalia.payboxlib.client.product.ProductRawData
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.LogEvent
import logging.Logger2

internal class ClientPurchaseLauncher(
    private val loggingCallback: Logger2
) : PurchasesUpdatedListener {

    /**
     * One slot shared by the listener callback and startPurchase; it starts as Loading so that a
     * waiter suspends until a real result arrives.
     */
    private val purchaseState: MutableStateFlow<PurchaseResult> =
        MutableStateFlow(PurchaseResult.Loading())

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Success needs both an OK code and a non-null list; OK with a null list falls through to
        // the error branch and reports code 0.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            logEvent(LogEvent.Info("Purchase success."))
            updatePurchaseState(PurchaseLaunchResult.Purchased(purchases))
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            logEvent(LogEvent.Info("Purchase cancelled."))
            updatePurchaseState(PurchaseLaunchResult.PurchaseCancelled())
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already-owned is not logged, but it still ends the wait, as a failure.
            updatePurchaseState(PurchaseLaunchResult.PurchaseAlreadyOwned())
        } else {
            // This Throwable only carries the numeric code for the log; the state gets its own
            // Throwable, built the same way, in updatePurchaseState.
            val throwable = Throwable("${billingResult.responseCode}")
            logEvent(LogEvent.Error("Purchase error.", throwable))
            updatePurchaseState(
                PurchaseLaunchResult.PurchaseError(billingResult.responseCode)
            )
        }
    }

    /**
     * Translates callback outcomes into the PurchaseResult values that startPurchase waits for.
     * Errors and already-owned both become Failed with the response code as the message, so a
     * caller can tell them apart only by that code.
     */
    private fun updatePurchaseState(purchaseLaunchResult: PurchaseLaunchResult) {
        when (purchaseLaunchResult) {
            is PurchaseLaunchResult.PurchaseCancelled -> purchaseState.value =
                PurchaseResult.Canceled
            is PurchaseLaunchResult.PurchaseError -> purchaseState.value =
                PurchaseResult.Failed(Throwable("${purchaseLaunchResult.responseCode}"))
            is PurchaseLaunchResult.Purchased -> purchaseState.value =
                PurchaseResult.Success(purchaseLaunchResult.purchases)
            is PurchaseLaunchResult.PurchaseAlreadyOwned -> purchaseState.value =
                PurchaseResult.Failed(Throwable("${BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED}"))
        }
    }

    /**
     * Returns once the callback delivers Success, Canceled or Failed after this launch; until a
     * callback arrives, the call stays suspended.
     */
    suspend fun startPurchase(
        billingClient: BillingClient,
        activity: Activity,
        request: ClientPurchaseRequest,
        subscriptionReplacementData: SubscriptionReplacementData
    ): PurchaseResult {
        logEvent(LogEvent.Info("Purchase started. Has replacement: $subscriptionReplacementData"))
        // Reset before launching, so that first does not return the previous purchase's result
        // that is still held in the flow.
        purchaseState.value = PurchaseResult.Loading()
        billingClient.launchBillingFlow(
            activity,
            buildBillingFlowParams(request, subscriptionReplacementData)
        )
        // Suspends until onPurchasesUpdated replaces the loading state with a result.
        return purchaseState.first { it !is PurchaseResult.Loading }
    }

    private fun buildBillingFlowParams(
        purchaseRequest: ClientPurchaseRequest,
        subscriptionReplacementData: SubscriptionReplacementData
    ): BillingFlowParams {
        // Offer data goes through ProductDetailsParams and older Sku data through setSkuDetails;
        // because the type is sealed, the when covers every case.
        val billingFlowParamsBuilder = when (val productSummary = purchaseRequest.productDetailItem.productRawData) {
            is ProductRawData.Offer -> {
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productSummary.toProductDetailsParams()))
            }
            is ProductRawData.Sku -> {
                BillingFlowParams.newBuilder()
                    .setSkuDetails(productSummary.skuDetails)
            }
        }
        // Only a Replacement adds update params, pairing the old purchase token with the
        // replacement mode; any other SubscriptionReplacementData launches a plain purchase.
        if (subscriptionReplacementData is SubscriptionReplacementData.Replacement) {
            billingFlowParamsBuilder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(subscriptionReplacementData.oldPurchaseToken)
                    .setSubscriptionReplacementMode(subscriptionReplacementData.replacementMode)
                    .build()
            )
        }
        return billingFlowParamsBuilder.build()
    }

    private fun ProductRawData.Offer.toProductDetailsParams(): BillingFlowParams.ProductDetailsParams {
        // Subscriptions are sent with an offer token as well, while in-app products are sent with
        // the product details alone.
        return when (this.productDetail.resolvedProductType) {
            ProductType.IN_APP -> {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetail)
                    .build()
            }
            ProductType.SUBSCRIPTION -> {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetail)
                    .setOfferToken(productDetail.offerToken ?: "")
                    .build()
            }
        }
    }

    private fun logEvent(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }
}
