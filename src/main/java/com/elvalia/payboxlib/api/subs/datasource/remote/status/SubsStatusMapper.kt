/*
 * Maps a successful subscription-status response into local types: the numeric status and
 * sub-status codes are matched against StatusType and SubStatusType, and the matches are packed
 * with the other response fields into SubscriptionData.Full.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import java.math.BigDecimal

internal class SubsStatusMapper {

    /**
     * Converts the code to Float and then truncates it to Int, so a code of 3.9 matches a constant
     * whose type is 3. Returns null when the status or its code is missing, or when no constant
     * matches; if several match, the first declared wins.
     */
    fun toStatusType(result: SubsStatusResult.Success): StatusType? {
        val statusCode = result.status?.code?.toFloat() ?: return null

        StatusType.values().forEach {
            if (it.type == statusCode.toInt()) {
                return it
            }
        }

        return null
    }

    // codes are compared as decimals built from their string forms
    fun toSubStatusType(result: SubsStatusResult.Success): SubStatusType? {
        // A missing sub-status or code returns null right away. An exact decimal match is
        // required, and no rounding or truncation is applied.
        val subStatusValue = result.subStatus?.code?.toFloat() ?: return null

        SubStatusType.values().forEach {
            if (it.type.toBigDecimal() == subStatusValue.toBigDecimal()) {
                return it
            }
        }

        return null
    }

    /**
     * The status fields may be null if nothing matched, but the other fields are copied across
     * unchanged.
     */
    fun toSubscriptionData(result: SubsStatusResult.Success): SubscriptionData {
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
