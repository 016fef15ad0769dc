package com.elvalia.payboxlib.api.inapp.repository

/**
 * In App Purchase request
 * */
class InAppProductPurchaseRequest(
    val purchaseToken: String,
    val platform: String,
    val appId: String
)
