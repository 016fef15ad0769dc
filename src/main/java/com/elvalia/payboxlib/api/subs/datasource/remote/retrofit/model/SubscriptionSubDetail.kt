/*
 * Purchase context nested in SubscriptionVerifyRequest as sub_detail. All four fields are nullable
 * and any may be left null.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionSubDetail(
    @SerializedName("purchase_source") val purchaseSource: String?,
    @SerializedName("session_count") val sessionCount: Int?,
    @SerializedName("paywall_id") val paywallId: String?,
    @SerializedName("filter") val filter: String?
)
