package subs.remote;

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse;
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest;
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse;

import httpapi.BodyParam;
import httpapi.GetRequest;
import httpapi.PostRequest;
import httpapi.QueryParam;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

/**
 * HTTP endpoints for subscription status and verification, written as Kotlin suspend functions.
 */
public interface SubscriptionService {

    /**
     * A Continuation is taken and Object returned because this is how a Kotlin suspend function
     * appears to Java; callers must call it from Kotlin.
     */
    @GetRequest("/subscriptions/status")
    Object getSubscriptionStatus(@QueryParam("invoice_token") String invoiceToken,
                                 @QueryParam("app_platform") String appPlatform,
                                 Continuation<? super Response<SubscriptionStatusResponse>> cont);

    /**
     * The full Response is returned, so non-success HTTP codes are left for the caller to check.
     */
    @PostRequest("/subscriptions/google/v2/verify")
    Object verifySubscription(@BodyParam SubscriptionVerifyRequest subscriptionVerifyRequest,
                              Continuation<? super Response<SubscriptionVerifyResponse>> cont);
}
