/*
 * Reports one sync outcome, where success holds subscription and in-app data together and failure
 * holds the throwable plus a reason; neither is a data class.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.controller.sync.SyncFailReason

sealed class SyncResult {

    class SyncSuccess(
        val subscriptionData: SubscriptionData,
        val inAppProductData: InAppProductData,
    ) : SyncResult()

    class SyncFailed(
        val throwable: Throwable,
        val failReason: SyncFailReason,
    ) : SyncResult()
}
