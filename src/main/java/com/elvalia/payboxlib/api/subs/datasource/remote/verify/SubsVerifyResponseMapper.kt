/*
 * Maps verify wire types to and from the data source's types. A null body becomes Failed, while
 * any non-null body, however empty, becomes Success.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse

internal fun SubscriptionVerifyResponse?.toResult(): SubsVerifyResult =
    this?.let {
        SubsVerifyResult.Success(invoiceToken, transactionId, userId, productId, mainStatusCode, statusName, subStatusName, startDate, endDate)
    } ?: SubsVerifyResult.Failed(IllegalStateException("Empty verify body."))

/**
 * Arguments are positional, so they must follow SubscriptionVerifyRequest's constructor order.
 */
internal fun SubsVerifyRemoteDataSourceRequest.toRequest() =
    SubscriptionVerifyRequest(userId, appId, subscriptionId, purchaseToken, mmpId, subscriptionDetail, abTest)
