/*
 * Turns a billing-library purchase result into a PurchaseState, running on Dispatchers.IO. A
 * successful purchase takes the path process, then generateVerifyRequest, then sendVerifyRequest:
 * the newest purchase is built into a VerifySubscriptionRequest and sent through the repository,
 * and its first decisive status is returned. Loading, canceled, failed and idle results map
 * straight to their matching states without any server call.
 */
package com.elvalia.payboxlib.controller.purchase.subs

import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.PurchaseState
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionStatus2
import com.elvalia.payboxlib.api.subs.repository.VerifySubscriptionRequest
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseAbTestMapper
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import yc.UserInfoContractor

class SubscriptionPurchaseProcessController constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val userInfoContractor: UserInfoContractor
) {

    suspend fun process(
        clientPurchaseRequest: ClientPurchaseRequest,
        purchaseResult: PurchaseResult
    ): PurchaseState = withContext(Dispatchers.IO) {
        when (purchaseResult) {
            is PurchaseResult.Success -> {
                // Picks the purchase with the largest purchaseTime, so with times 100 and 250 the
                // one at 250 is verified; an empty list throws NoSuchElementException.
                val purchase: Purchase = purchaseResult.purchases
                    .maxByOrNull { it.purchaseTime } ?: throw NoSuchElementException()

                val verifyRequest = generateVerifyRequest(purchase, clientPurchaseRequest.metadata)
                sendVerifyRequest(verifyRequest)
            }
            is PurchaseResult.Loading -> {
                PurchaseState.Loading()
            }
            is PurchaseResult.Canceled -> {
                PurchaseState.Canceled
            }
            is PurchaseResult.Failed -> {
                // Only the original throwable's text goes into the new message; it is not attached
                // as the cause.
                PurchaseState.Failed(Throwable("Billing Purchase Failed: ${purchaseResult.throwable}"))
            }
            is PurchaseResult.Idle -> {
                PurchaseState.Idle
            }
        }
    }

    /**
     * With null metadata, productId and every SubscriptionSubDetail field are null, and the whole
     * metadata goes to PurchaseAbTestMapper as null. A null orderId becomes an empty string, and a
     * purchase with no products makes products.first() throw.
     */
    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        purchaseRequestMetadata: ClientPurchaseRequestMetadata?
    ): VerifySubscriptionRequest {
        return VerifySubscriptionRequest(
            userId = userInfoContractor.getUserId(),
            appId = purchase.packageName,
            subscriptionId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId.orEmpty(),
            purchaseTime = purchase.purchaseTime,
            productId = purchaseRequestMetadata?.mmpID,
            subscriptionSubDetail = SubscriptionSubDetail(
                purchaseRequestMetadata?.purchaseSource,
                purchaseRequestMetadata?.sessionCount,
                purchaseRequestMetadata?.paywallID,
                purchaseRequestMetadata?.filter
            ),
            subscriptionABTest = PurchaseAbTestMapper.map(purchaseRequestMetadata)
        )
    }

    private suspend fun sendVerifyRequest(
        verifySubscriptionRequest: VerifySubscriptionRequest
    ): PurchaseState {
        // Taken before the repository call, so the logged time includes the wait for the server.
        val start = System.currentTimeMillis()

        // Collects the flow until the first non-null mapped state; if the flow ends without one,
        // first() throws NoSuchElementException.
        return subscriptionRepository.verifySubscription(verifySubscriptionRequest)
            .mapNotNull { subscriptionStatus ->
                val elapsedTimeMillis = (System.currentTimeMillis() - start)
                // Truncates toward zero, so 1999 ms is logged as 1 second.
                val elapsedInSec =
                    TimeUnit.MILLISECONDS.toSeconds(elapsedTimeMillis).toInt()

                when (subscriptionStatus) {
                    is SubscriptionStatus2.Success -> {
                        SubscriptionPurchaseProcessControllerAnalytics.logVerifySuccess(elapsedInSec)
                        PurchaseState.Success.Subs(subscriptionStatus.subscriptionData)
                    }
                    is SubscriptionStatus2.Failed -> {
                        SubscriptionPurchaseProcessControllerAnalytics.logVerifyFailed(elapsedInSec)
                        // A failed verification still yields a Subs state, carrying
                        // staleSubscriptionData instead of fresh data.
                        PurchaseState.Success.Subs(subscriptionStatus.staleSubscriptionData)
                    }
                    else -> {
                        // Any other status is skipped, so the flow keeps being read until a
                        // Success or Failed arrives.
                        null
                    }
                }
            }.first()
    }
}
