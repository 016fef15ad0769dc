/*
 * Verify answer. Unlike the status answer, it gives status and sub-status only as names, not as
 * code-and-name objects. toResult passes its nine fields to SubsVerifyResult.Success in
 * declaration order.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionVerifyResponse(
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("main_status_code") val mainStatusCode: Float?,
    @SerializedName("status_name") val statusName: String?,
    @SerializedName("sub_status_name") val subStatusName: String?,
    @SerializedName("start_date") val startDate: Long?,
    @SerializedName("end_date") val endDate: Long?
)
