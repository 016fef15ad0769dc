/*
 * Maps one pass over Play's subscription purchases to a SubscriptionSyncResult. The repository's
 * isVerified decides whether a token goes to status or to verify, and the repository does the
 * storing on both routes. A billing error returns before anything is stored, and a server failure
 * is reported as SERVER_ERROR.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryStatusRequest
import com.elvalia.payboxlib.api.subs.repository.SubscriptionStatus2
import com.elvalia.payboxlib.api.subs.repository.VerifySubscriptionRequest
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import kotlinx.coroutines.flow.first
import yc.UserInfoContractor

/**
 * Brings the stored subscription in line with the purchases Play reports: no purchase stores Empty; the newest
 * purchase is verified with the server once, and afterwards its status is looked up.
 */
class SubscriptionSyncController internal constructor(
    private val purchaseFetcher: ClientPurchaseFetcher,
    private val subscriptionRepository: SubscriptionRepository,
    private val userInfoContractor: UserInfoContractor
) {
    suspend fun sync(): SubscriptionSyncResult {
        val fetchResult = purchaseFetcher.fetchPurchases(ProductType.SUBSCRIPTION)
        // Returns before any store write, so the stored subscription stays as it was.
        if (fetchResult is PurchaseFetchResult.PurchaseFetchError) {
            return SubscriptionSyncResult.Failed(fetchResult.throwable, SyncFailReason.BILLING_ERROR)
        }
        // The cast holds because a fetch result is either an error or a success. Example:
        // purchases made at times 100 and 250 give the one at 250. Equal times keep the earlier
        // list entry, and an empty list gives null.
        val purchase = (fetchResult as PurchaseFetchResult.PurchaseFetchSuccess).purchases.maxByOrNull { it.purchaseTime }
        if (purchase == null) {
            // Empty makes isUserPro false, so an earlier subscription stops counting once Play
            // lists none.
            subscriptionRepository.saveSubscriptionData(SubscriptionData.Empty)
            return SubscriptionSyncResult.Synced(SubscriptionData.Empty)
        }
        val status = if (subscriptionRepository.isVerified(purchase.purchaseToken)) {
            subscriptionRepository.status(SubscriptionRepositoryStatusRequest(purchase.purchaseToken, APP_PLATFORM))
        } else {
            // The request takes the purchase's first product id, turns a null order id into an
            // empty string, and sends no sub-detail or A/B test data. first stops collecting at
            // the first Success or Failed, which skips Loading.
            subscriptionRepository.verifySubscription(
                VerifySubscriptionRequest(
                    userId = userInfoContractor.getUserId(),
                    appId = purchase.packageName,
                    subscriptionId = purchase.products.first(),
                    purchaseToken = purchase.purchaseToken,
                    orderId = purchase.orderId.orEmpty(),
                    purchaseTime = purchase.purchaseTime,
                    productId = null,
                    subscriptionSubDetail = null,
                    subscriptionABTest = null
                )
            ).first { it is SubscriptionStatus2.Success || it is SubscriptionStatus2.Failed }
        }
        // Both routes above yield only Success or Failed, so the else branch just completes the
        // when.
        return when (status) {
            is SubscriptionStatus2.Success -> SubscriptionSyncResult.Synced(status.subscriptionData)
            is SubscriptionStatus2.Failed -> SubscriptionSyncResult.Failed(status.throwable, SyncFailReason.SERVER_ERROR)
            else -> SubscriptionSyncResult.Failed(IllegalStateException("$status"), SyncFailReason.ILLEGAL_STATE_ERROR)
        }
    }

    companion object {
        const val APP_PLATFORM = "google"
    }
}
