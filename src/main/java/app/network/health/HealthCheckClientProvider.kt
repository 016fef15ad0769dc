/*
 * Builds the health-check API in a fixed order: an OkHttp client with one-minute timeouts and
 * environment-dependent HTTP logging is passed into a Retrofit instance that uses the app's
 * converter factory and the environment's base URL, which then creates the API proxy.
 */
package app.network.health

import converter.ConverterFactoryProvider
import environment.AppEnvironment
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class HealthCheckClientProvider {

    /**
     * Each call builds a new client, Retrofit and API instance; nothing is cached.
     */
    fun provideHealthCheckApi() = createHealthCheckAPI(createRetrofit(createOkHttpClient()))

    fun createHealthCheckAPI(retrofit: Retrofit): HealthCheckApi {
        return retrofit.create(HealthCheckApi::class.java)
    }

    fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit requires a base URL ending in "/"; the setting points at this machine.
        val baseUrl = AppEnvironment.get().baseUrl
        return Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .callTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // Dev environments log full request and response bodies; all others log
                    // nothing.
                    level =
                        if (AppEnvironment.get().isDev) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                }
            ).build()
    }
}
