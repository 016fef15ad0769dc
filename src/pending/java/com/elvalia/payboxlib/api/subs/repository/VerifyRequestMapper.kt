package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRequest

/**
 * The arguments are positional, so their order must match SubsVerifyRequest; orderId and
 * purchaseTime are not passed on.
 */
fun VerifySubscriptionRequest.toVerifyRequest(): SubsVerifyRequest {
    return SubsVerifyRequest(
        userId,
        appId,
        subscriptionId,
        purchaseToken,
        productId,
        subscriptionSubDetail,
        subscriptionABTest
    )
}
