/*
 * Holds the two values needed to query subscription status.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

data class SubsStatusRemoteDataSourceRequest(
    val invoiceToken: String,
    val appPlatform: String
)
