/*
 * Merges the outcomes of a subscription sync and an in-app product sync into one SyncResult.
 * syncAll runs the subscription sync to completion, then the in-app sync, and reports success only
 * when both succeed. The single-kind methods wrap one controller's result and fill the other half
 * of a success with empty data. The controllers are passed in on each call, and the class keeps no
 * state of its own.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

class SyncController {

    /**
     * Sync subscription data and in app product data
     */
    suspend fun syncAll(
        inAppProductSyncController: InAppProductSyncController,
        subscriptionSyncController: SubscriptionSyncController
    ): SyncResult {
        // The subscription sync finishes before the in-app sync starts, and a subscription failure
        // does not skip the in-app sync.
        val subscriptionSyncResult = subscriptionSyncController.sync()

        val subscriptionAPIError: Throwable?
        var subscriptionAPIFailReason: SyncFailReason? = null
        // This starts as empty data, so the variable is set even when the subscription sync fails;
        // it is returned only on full success.
        var subscriptionData: SubscriptionData = SubscriptionData.emptySubscriptionData()

        when (subscriptionSyncResult) {
            is SubscriptionSyncResult.Synced -> {
                subscriptionAPIError = null
                subscriptionData = subscriptionSyncResult.subscriptionData
            }
            is SubscriptionSyncResult.Failed -> {
                subscriptionAPIError = subscriptionSyncResult.throwable
                subscriptionAPIFailReason = subscriptionSyncResult.syncFailReason
            }
        }

        // This runs whatever the subscription outcome was, so both results are always available
        // for the checks below.
        val inAppProductSyncResult = inAppProductSyncController.sync()

        val inAppProductAPIFailReason: SyncFailReason?
        val inAppProductApiError: Throwable?
        var inAppProductData = InAppProductData.emptyInAppData()

        when (inAppProductSyncResult) {
            is InAppProductSyncResult.Synced -> {
                inAppProductApiError = null
                inAppProductAPIFailReason = null
                inAppProductData = inAppProductSyncResult.inAppProductData
            }
            is InAppProductSyncResult.Failed -> {
                inAppProductApiError = inAppProductSyncResult.throwable
                inAppProductAPIFailReason = inAppProductSyncResult.syncFailReason
            }
        }

        var throwable: Throwable? = null

        // When both syncs fail, the subscription error takes priority: subscription Failed(A) with
        // in-app Failed(B) gives throwable A.
        when {
            subscriptionAPIError != null -> throwable = subscriptionAPIError
            inAppProductApiError != null -> throwable = inAppProductApiError
        }

        // Success needs both errors to be null, so any partial failure becomes SyncFailed and the
        // data from the side that succeeded is dropped.
        return if (subscriptionAPIError == null && inAppProductApiError == null) {
            SyncResult.SyncSuccess(
                subscriptionData,
                inAppProductData
            )
        } else {
            // The reason uses the same priority as the throwable: if the subscription sync
            // succeeds and the in-app sync fails with reason R, the result is SyncFailed(in-app
            // throwable, R).
            SyncResult.SyncFailed(
                throwable ?: Throwable(),
                subscriptionAPIFailReason ?: inAppProductAPIFailReason
                ?: SyncFailReason.ILLEGAL_STATE_ERROR
            )
        }
    }

    /**
     * Sync in app product data
     */
    suspend fun syncInAppProduct(
        inAppProductSyncController: InAppProductSyncController
    ): SyncResult {
        val inAppProductSyncResult = inAppProductSyncController.sync()
        return when (inAppProductSyncResult) {
            is InAppProductSyncResult.Synced -> {
                // The subscription side is empty because only in-app products were synced.
                SyncResult.SyncSuccess(
                    SubscriptionData.emptySubscriptionData(),
                    inAppProductSyncResult.inAppProductData
                )
            }
            is InAppProductSyncResult.Failed -> {
                SyncResult.SyncFailed(
                    inAppProductSyncResult.throwable,
                    inAppProductSyncResult.syncFailReason
                )
            }
        }
    }

    /**
     * Sync subscription data
     */
    suspend fun syncSubscription(
        subscriptionSyncController: SubscriptionSyncController
    ): SyncResult {
        val subscriptionSyncResult = subscriptionSyncController.sync()

        return when (subscriptionSyncResult) {
            is SubscriptionSyncResult.Synced -> {
                // The in-app side is empty because only subscriptions were synced.
                SyncResult.SyncSuccess(
                    subscriptionSyncResult.subscriptionData,
                    InAppProductData.emptyInAppData()
                )
            }
            is SubscriptionSyncResult.Failed -> {
                SyncResult.SyncFailed(
                    subscriptionSyncResult.throwable,
                    subscriptionSyncResult.syncFailReason
                )
            }
        }
    }
}
