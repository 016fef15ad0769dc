/*
 * Calls the health check API once and turns every outcome into a HealthCheckResult instead of
 * throwing.
 */
package com.elvalia.payboxlib.healthcheck.datasource

import app.network.health.HealthCheckApi

class HealthCheckRemoteDataSource(private val healthCheckAPI: HealthCheckApi) {

    suspend fun healthCheck(): HealthCheckResult {
        return try {
            val response = healthCheckAPI.healthCheck()
            if (response.isSuccessful) {
                HealthCheckResult.Success
            } else {
                // A non-successful response keeps its status code, and a null message gets
                // fallback text.
                HealthCheckResult.ServerError(
                    responseCode = response.code(),
                    throwable = IllegalStateException(response.message() ?: "Empty error message.")
                )
            }
        } catch (ex: Exception) {
            HealthCheckResult.Failed(ex)
        }
    }
}
