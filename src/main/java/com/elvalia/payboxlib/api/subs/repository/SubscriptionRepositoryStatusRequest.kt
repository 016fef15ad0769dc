/*
 * Carries a purchase token and app platform for a subscription status request.
 */
package com.elvalia.payboxlib.api.subs.repository

data class SubscriptionRepositoryStatusRequest(
    val purchaseToken: String,
    val appPlatform: String
)
