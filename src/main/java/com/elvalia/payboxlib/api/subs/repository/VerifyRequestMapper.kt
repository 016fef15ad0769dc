package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceRequest

/**
 * The arguments are positional, so their order must match SubsVerifyRemoteDataSourceRequest; orderId and
 * purchaseTime are not passed on.
 */
internal fun VerifySubscriptionRequest.toVerifyRequest(): SubsVerifyRemoteDataSourceRequest {
    return SubsVerifyRemoteDataSourceRequest(
        userId,
        appId,
        subscriptionId,
        purchaseToken,
        productId,
        subscriptionSubDetail,
        subscriptionABTest
    )
}
