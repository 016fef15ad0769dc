/*
 * Code and name pair that SubscriptionStatusResponse uses for both status and sub-status.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionStatus(
    @SerializedName("code") val code: Double?,
    @SerializedName("name") val name: String?
)
