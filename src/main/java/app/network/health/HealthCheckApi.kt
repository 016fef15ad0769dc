package app.network.health

import retrofit2.Response
import retrofit2.http.GET

/**
 * Health endpoint of the subscription API; any 2xx answer counts as healthy.
 */
interface HealthCheckApi {
    /**
     * Resolved against the Retrofit base URL. A non-2xx status comes back as a Response rather
     * than an exception.
     */
    @GET("health")
    suspend fun healthCheck(): Response<Unit>
}
