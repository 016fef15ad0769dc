/*
 * Result of the status call: either parsed response fields or the error that stopped it.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatus

internal sealed class SubsStatusResult {

    /**
     * Every field is nullable, so consumers such as SubsStatusMapper must allow for missing
     * values.
     */
    data class Success(
        val userId: String?,
        val invoiceToken: String?,
        val transactionId: String?,
        val productId: String?,
        val mainStatusCode: Float?,
        val status: SubscriptionStatus?,
        val subStatus: SubscriptionStatus?,
        val startDate: Long?,
        val endDate: Long?,
    ) : SubsStatusResult()


    /**
     * Wraps HTTP errors and caught exceptions alike.
     */
    data class Failed(val throwable: Throwable) : SubsStatusResult()

}
