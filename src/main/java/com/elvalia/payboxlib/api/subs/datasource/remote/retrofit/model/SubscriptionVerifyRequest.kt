/*
 * Body of a verify call, filled field by field by toRequest in SubsVerifyResponseMapper. With
 * default Gson settings, null fields such as a missing ab_test are left out of the JSON.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionVerifyRequest(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("app_id") val appId: String?,
    @SerializedName("subscription_id") val subscriptionId: String?,
    @SerializedName("purchase_token") val purchaseToken: String?,
    @SerializedName("mmp_id") val mmpId: String?,
    @SerializedName("sub_detail") val subDetail: SubscriptionSubDetail?,
    @SerializedName("ab_test") val abTest: SubscriptionABTest?
)
