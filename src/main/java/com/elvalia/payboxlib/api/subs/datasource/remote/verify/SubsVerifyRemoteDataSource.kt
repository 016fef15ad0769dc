/*
 * Sends a subscription verification request and returns a SubsVerifyResult, turning HTTP errors
 * and exceptions into Failed.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import subs.remote.SubscriptionService

internal class SubsVerifyRemoteDataSource(private val subscriptionAPI: SubscriptionService) {

    suspend fun verify(request: SubsVerifyRemoteDataSourceRequest): SubsVerifyResult {
        return try {
            // The conversion runs inside the try block, so an exception it throws is also returned
            // as Failed.
            val verifyRequest = request.toRequest()
            val response = subscriptionAPI.verifySubscription(verifyRequest)

            return if (response.isSuccessful) {
                response.body().toResult()
            } else {
                SubsVerifyResult.Failed(IllegalStateException(response.message()))
            }
        } catch (e: Exception) {
            SubsVerifyResult.Failed(e)
        }
    }

}
