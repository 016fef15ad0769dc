/*
 * Outcome of purchase verification, public and shaped like StatusResult: Success holds nullable
 * identifiers plus three credit counts, and Failed wraps the error.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

sealed class VerifyResult {
    data class Success(
        val invoiceToken: String?,
        val transactionId: String?,
        val productId: String?,
        val creditsInUse: Int,
        val creditsRemaining: Int,
        val creditsInTotal: Int,
    ) : VerifyResult()

    data class Failed(
        val throwable: Throwable
    ): VerifyResult()
}
