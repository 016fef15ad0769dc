package com.elvalia.payboxlib.api.inapp.repository

/**
 * Verify the purchase with the given productId
 * */

data class InAppProductRepositoryVerifyRequest(
    val userId: String,
    val appId: String,
    val productId: String,
    val purchaseToken: String
)
