/*
 * Holds the purchase fields for verifying a subscription; toVerifyRequest maps them into the
 * remote data source request.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail

/**
 * The six leading properties are non-null, while productId, subscriptionSubDetail and
 * subscriptionABTest are nullable.
 */
class VerifySubscriptionRequest(
    val userId: String,
    val appId: String,
    val subscriptionId: String,
    val purchaseToken: String,
    val orderId: String,
    val purchaseTime: Long,

    val productId: String?,
    val subscriptionSubDetail: SubscriptionSubDetail?,
    val subscriptionABTest: SubscriptionABTest?
)
