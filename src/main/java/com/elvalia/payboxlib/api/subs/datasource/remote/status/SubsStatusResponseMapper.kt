/*
 * Turns a possibly null status body into a result. Any body, even one whose fields are all null,
 * becomes Success, and only a null body becomes Failed.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse

internal fun SubscriptionStatusResponse?.toResult(): SubsStatusResult =
    this?.let {
        SubsStatusResult.Success(userId, invoiceToken, transactionId, productId, mainStatusCode, status, subStatus, startDate, endDate)
    } ?: SubsStatusResult.Failed(IllegalStateException("Empty status body."))
