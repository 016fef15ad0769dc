/*
 * Status lookup body as Gson reads it from snake_case JSON keys. Every field is nullable, so an
 * absent key leaves null. SubsStatusResponseMapper copies all nine fields, in this order, into
 * SubsStatusResult.Success.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionStatusResponse(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("main_status_code") val mainStatusCode: Float?,
    @SerializedName("status") val status: SubscriptionStatus?,
    @SerializedName("sub_status") val subStatus: SubscriptionStatus?,
    @SerializedName("start_date") val startDate: Long?,
    @SerializedName("end_date") val endDate: Long?
)
