/*
 * Outcome of a verification call. Status and sub-status are names here, and SubsVerifyMapper
 * matches them by name.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

internal sealed class SubsVerifyResult {

    data class Success(
        val invoiceToken: String?,
        val transactionId: String?,
        val userId: String?,
        val productId: String?,
        val mainStatusCode: Float?,
        val statusName: String?,
        val subStatusName: String?,
        val startDate: Long?,
        val endDate: Long?
    ) : SubsVerifyResult()

    /**
     * Holds either the HTTP error or the caught exception.
     */
    data class Failed(val throwable: Throwable) : SubsVerifyResult()

}
