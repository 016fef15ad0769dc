/*
 * Verifies an in-app purchase by converting the request to the API's verify request, calling
 * InAppProductApi, and mapping the response to a VerifyResult.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

import inappapi.InAppProductApi

internal class InAppVerifyRemoteDataSource(
    private val inAppProductApi: InAppProductApi,
) {

    suspend fun verify(
        request: InAppVerifyRemoteDataSourceRequest
    ): VerifyResult {
        val productRequest = request.toInAppProductVerifyRequest()
        val response = inAppProductApi.verify(
            request = productRequest
        )
        return if (response.isSuccessful) {
            response.body().toVerifyResult()
        } else {
            // An unsuccessful response becomes Failed and carries only the response message.
            VerifyResult.Failed(
                IllegalStateException(response.message())
            )
        }
    }
}
