/*
 * Retrofit description of the two subscription endpoints: a status query by invoice token and
 * platform, and a verify call that posts the purchase.
 */
package subs.remote

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import retrofit2.Response

interface SubscriptionService {

    /**
     * Called from Kotlin as a suspend function.
     */
    @GET("/subscriptions/status")
    suspend fun getSubscriptionStatus(@Query("invoice_token") invoiceToken: String,
                                      @Query("app_platform") appPlatform: String): Response<SubscriptionStatusResponse>

    /**
     * The request object is serialized as the JSON body. With a Response return type, non-2xx
     * replies come back as values rather than exceptions.
     */
    @POST("/subscriptions/google/v2/verify")
    suspend fun verifySubscription(@Body subscriptionVerifyRequest: SubscriptionVerifyRequest): Response<SubscriptionVerifyResponse>
}
