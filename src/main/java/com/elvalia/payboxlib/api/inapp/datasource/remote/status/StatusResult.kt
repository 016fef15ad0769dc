/*
 * Outcome of a product status query: Success holds nullable invoice, transaction and product
 * identifiers plus three credit counts, and Failed wraps the error.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

internal sealed class StatusResult {
    data class Success(
        val invoiceToken: String?,
        val transactionId: String?,
        val productId: String?,
        val creditsInUse: Int,
        val creditsRemaining: Int,
        val creditsInTotal: Int,
    ) : StatusResult()

    data class Failed(
        val throwable: Throwable
    ) : StatusResult()
}
