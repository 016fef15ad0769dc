/*
 * Queries product status through InAppProductApi with the request's invoice token, app id and user
 * id, and turns the response into a StatusResult.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import inappapi.InAppProductApi

internal class InAppStatusRemoteDataSource(
    private val inAppProductApi: InAppProductApi
) {

    suspend fun status(
        request: InAppStatusRequest
    ): StatusResult {
        val response = inAppProductApi.status(
            invoiceToken = request.invoiceToken,
            appId = request.appId,
            userId = request.userId
        )

        return if (response.isSuccessful) {
            response.body().toStatusResult()
        } else {
            // Any unsuccessful response becomes Failed, and the response message is the only error
            // detail kept.
            StatusResult.Failed(
                IllegalStateException(response.message())
            )
        }
    }
}
