/*
 * The outcome of one health check: success, a server error with its code, or a thrown failure.
 */
package com.elvalia.payboxlib.healthcheck.datasource

sealed class HealthCheckResult {
    object Success : HealthCheckResult()

    data class ServerError(
        val responseCode: Int?,
        val throwable: Throwable
    ) : HealthCheckResult()

    data class Failed(
        val throwable: Throwable
    ) : HealthCheckResult()
}
