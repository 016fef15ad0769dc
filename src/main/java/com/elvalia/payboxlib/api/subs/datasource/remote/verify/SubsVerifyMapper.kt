/*
 * Maps verification data into local subscription types. Status and sub-status arrive as names and
 * are matched to enum constants by name. Two separate builders exist: toSubscriptionRecord makes a
 * Partial record from the outgoing request, while toSubscriptionData makes a Full record from the
 * verify response.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.repository.VerifySubscriptionRequest
import java.util.Locale

internal class SubsVerifyMapper() {

    /**
     * The comparison is case-insensitive, so a name "Foo" would match a constant FOO. Locale.ROOT
     * keeps the lowercasing independent of the device locale. Returns null for a missing name or
     * when no constant matches.
     */
    fun toStatusType(result: SubsVerifyResult.Success): StatusType? {
        val status = result.statusName ?: return null

        StatusType.values().forEach {
            if (it.name.lowercase(Locale.ROOT) == status.lowercase(Locale.ROOT)) {
                return it
            }
        }

        return null
    }

    /**
     * Uses the same case-insensitive name matching as toStatusType, and returns null when the name
     * is absent or unknown.
     */
    fun toSubStatusType(result: SubsVerifyResult.Success): SubStatusType? {
        val subStatus = result.subStatusName ?: return null

        SubStatusType.values().forEach {
            if (it.name.lowercase(Locale.ROOT) == subStatus.lowercase(Locale.ROOT)) {
                return it
            }
        }

        return null
    }

    /**
     * Built from the request, not from a server reply, so it carries the purchase time but no
     * status fields.
     */
    fun toSubscriptionRecord(result: VerifySubscriptionRequest): SubscriptionData.Partial {
        return SubscriptionData.Partial(
            mToken = result.purchaseToken,
            mSkuId = result.subscriptionId,
            mUserId = result.userId,
            mOrderId = result.orderId,
            mPurchaseTime = result.purchaseTime
        )
    }

    /**
     * Any status that can't be matched is stored as null rather than failing the mapping.
     */
    fun toSubscriptionData(result: SubsVerifyResult.Success): SubscriptionData.Full {
        return SubscriptionData.Full(
            mToken = result.invoiceToken,
            mSkuId = result.productId,
            mUserId = result.userId,
            mOrderId = result.transactionId,
            mMainStatusCode = result.mainStatusCode,
            mStatus = toStatusType(result),
            mSubStatus = toSubStatusType(result),
            mStartDate = result.startDate,
            mEndDate = result.endDate
        )
    }
}
