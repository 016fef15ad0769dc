/*
 * Gson-mapped A/B test ids, nested in SubscriptionVerifyRequest under the ab_test key.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionABTest(
    @SerializedName("test_id") val testId: String?,
    @SerializedName("test_group_id") val testGroupId: String?
)
