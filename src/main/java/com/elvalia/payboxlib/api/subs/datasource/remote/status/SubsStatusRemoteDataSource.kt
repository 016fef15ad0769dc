/*
 * Fetches subscription status for an invoice token and platform, and always reports the outcome as
 * a SubsStatusResult instead of throwing.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import subs.remote.SubscriptionService

internal class SubsStatusRemoteDataSource(private val subscriptionAPI: SubscriptionService) {

    /**
     * A non-successful HTTP response becomes Failed carrying the response message. Any exception
     * from the call or from toResult is caught and returned as Failed.
     */
    suspend fun status(request: SubsStatusRemoteDataSourceRequest): SubsStatusResult {
        return try {
            val response = subscriptionAPI.getSubscriptionStatus(request.invoiceToken, request.appPlatform)

            return if (response.isSuccessful) {
                response.body().toResult()
            } else {
                SubsStatusResult.Failed(IllegalStateException(response.message()))
            }
        } catch (e: Exception) {
            SubsStatusResult.Failed(e)
        }
    }

}
