/*
 * Single-token record of the last verified purchase, persisted as JSON.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
data class InAppProductVerifyLookUpData(
    val purchaseToken: String?
)
