/*
 * Builds the whole billing stack once in the constructor and serves the PayBoxService calls from
 * it. All background work runs in one IO scope with a supervisor job, so one failing job does not
 * cancel the others, and uncaught errors go to the error listener. The constructor launches a
 * start-up job and registers a resume observer that launches its own jobs; neither waits for the
 * other. A purchase goes from the Play Billing launcher to the subscription process controller.
 * Every successful sync is passed to analytics.
 */
package com.elvalia.payboxlib

import android.app.Activity
import analytics.purchase.PurchaseAnalytics
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.network.health.HealthCheckClientProvider
import com.android.billingclient.api.BillingClient
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ClientProductFetcher
import com.elvalia.payboxlib.client.product.NewApiProductFetcher
import com.elvalia.payboxlib.client.product.OldApiProductFetcher
import com.elvalia.payboxlib.client.product.ProductDetailResult
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequest
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import com.elvalia.payboxlib.controller.purchase.subs.SubscriptionPurchaseProcessController
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import com.elvalia.payboxlib.healthcheck.HealthCheckController
import com.elvalia.payboxlib.lifecycle.AppOnResumeCallback
import com.elvalia.payboxlib.utils.network.NetworkConnectionCheckerController
import environment.AppEnvironment
import errorhandler.ConnectionErrorListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.LogEvent
import logging.Logger
import net.elvalia.analyticslib.eventbox.EventBox
import paylogging.LoggingListener
import paylogging.LoggingMessage
import subs.remote.SubscriptionService
import yc.UserInfoContractor

/**
 * Returns Nothing, so a call can stand wherever a value is expected; it always throws
 * IllegalStateException.
 */
fun throwNotInitialized(): Nothing = throw IllegalStateException("PayBox is not initialized.")

/**
 * The PayBox service: wires the Play Billing client (connection, product fetch, purchase launch), the subscription
 * server (verify, status, health), the local DataStore and the sync controllers. At start it connects, fetches the
 * given products and syncs; it syncs again each time the app resumes.
 */
internal class PayBoxImpl(
    appContext: Context,
    private val defaultSyncType: SyncType,
    environment: PayBoxEnvironment?,
    errorHandler: ConnectionErrorListener?,
    loggingHandler: LoggingListener?,
    verbose: Boolean,
    products: List<ProductItem>?
) : PayBoxService {

    // SupervisorJob keeps a failed child from cancelling its siblings or the scope. The handler
    // receives exceptions that escape launched jobs and drops them when errorHandler is null.
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> errorHandler?.onError(throwable) }
    )

    // Errors always reach the app's logger; other lines only when verbose.
    private val logger = Logger { event ->
        when (event) {
            is LogEvent.Error -> loggingHandler?.onLog(LoggingMessage("${event.message}: ${event.cause.message}"))
            is LogEvent.Info -> if (verbose) loggingHandler?.onLog(LoggingMessage(event.message))
            is LogEvent.Message -> if (verbose) loggingHandler?.onLog(LoggingMessage(event.message))
        }
    }

    // Declared before the billing client because it is set below as the client's purchase
    // listener. Property initializers run in order, so it already exists there.
    private val purchaseLauncher = ClientPurchaseLauncher(logger)

    private val billingClient = BillingClient.newBuilder(appContext)
        .setListener(purchaseLauncher)
        .enablePendingPurchases()
        .build()

    private val productFetcher = ClientProductFetcher(
        OldApiProductFetcher(billingClient, logger),
        NewApiProductFetcher(billingClient, logger),
        billingClient,
        logger
    )

    private val purchaseFetcher = ClientPurchaseFetcher(billingClient)

    // Each call suspends until EventBox's user id flow emits, then takes that first value.
    private val userInfoContractor = UserInfoContractor { EventBox.getUserId().first() }

    private val subscriptionRepository: SubscriptionRepository

    private val purchaseProcessController: SubscriptionPurchaseProcessController

    private val subscriptionSyncController: SubscriptionSyncController

    // Built from the purchase fetcher and a local store only, without the subscription repository.
    private val inAppProductSyncController =
        InAppProductSyncController(purchaseFetcher, InAppProductLocalDataSource(appContext))

    private val syncController = SyncController()

    private val purchaseAnalytics = PurchaseAnalytics()

    private val connector: ClientConnector

    private val healthCheckController: HealthCheckController

    init {
        // Sets a global flag shared by every user of AppEnvironment. A null environment sets it to
        // false, the same as PRODUCTION.
        AppEnvironment.isDev = environment == PayBoxEnvironment.DEVELOPMENT
        // One Retrofit service, built on the health-check provider's client, is shared by the
        // verify and status sources.
        val subscriptionService = HealthCheckClientProvider().run { createRetrofit(createOkHttpClient()) }
            .create(SubscriptionService::class.java)
        // The local source is given the same scope and error listener as the rest of the stack.
        subscriptionRepository = SubscriptionRepository(
            SubsVerifyRemoteDataSource(subscriptionService),
            SubsStatusRemoteDataSource(subscriptionService),
            SubsVerifyMapper(),
            SubsStatusMapper(),
            SubscriptionLocalDataSource(appContext, scope, errorHandler)
        )
        // The process and sync controllers share one repository and one user id source.
        purchaseProcessController = SubscriptionPurchaseProcessController(subscriptionRepository, userInfoContractor)
        subscriptionSyncController = SubscriptionSyncController(purchaseFetcher, subscriptionRepository, userInfoContractor)
        // The connector's state is what getConnectionState exposes, and reconnect goes through it
        // too.
        connector = ClientConnector(billingClient, scope, errorHandler, logger)
        healthCheckController = HealthCheckController.create(scope, errorHandler)
        val networkConnectionChecker = NetworkConnectionCheckerController.create(scope, logger)

        // Launched last in init, so every field it reads is already assigned. The steps run in
        // order: the network check, then the product fetch, then the default sync.
        scope.launch {
            networkConnectionChecker.checkNetworkConnection()
            // A null list skips the fetch; the fetched result is not kept here.
            products?.let { getProducts(it) }
            sync(defaultSyncType)
        }
        // ProcessLifecycleOwner's lifecycle must be observed from the main thread, so the
        // constructor has to run there. Each resume launches a new job, so two quick resumes can
        // run overlapping syncs.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppOnResumeCallback {
            scope.launch {
                // Reconnects before the health check and the sync, which run one after another in
                // the same job.
                reconnect()
                healthCheckController.healthCheck()
                sync(defaultSyncType)
            }
        })
    }

    // Passes a mutable copy, so the caller's list is left unchanged.
    override suspend fun getProducts(products: List<ProductItem>): ProductDetailResult =
        productFetcher.getProducts(products.toMutableList())

    override fun getConnectionState(): Flow<ConnectionState> = connector.state

    override fun getSubscriptions(): Flow<SubscriptionData> = subscriptionRepository.getSubscriptionFlow()

    override suspend fun reconnect() = connector.reconnect()

    override suspend fun purchase(activity: Activity, clientPurchaseRequest: ClientPurchaseRequest): PurchaseState {
        // Only subscriptions are verified with the server; this app sells no in-app product.
        if (clientPurchaseRequest.productDetailItem.productType != ProductType.SUBSCRIPTION) {
            // Returned, not thrown: a non-subscription product becomes an ordinary failed
            // purchase, and Play Billing is never launched.
            return PurchaseState.Failed(IllegalStateException("Only subscriptions can be bought."))
        }
        // Always passes SubscriptionReplacementData.None, so callers cannot ask for a replacement
        // through this method.
        val result = purchaseLauncher.startPurchase(
            billingClient, activity, clientPurchaseRequest, SubscriptionReplacementData.None
        )
        // Whatever the launch returns goes to the process controller, which turns it into the
        // returned PurchaseState.
        return purchaseProcessController.process(clientPurchaseRequest, result)
    }

    // The when covers every SyncType, so a new type will not compile until it gets a branch here.
    override suspend fun sync(syncType: SyncType): SyncResult = when (syncType) {
        SyncType.SUBS -> syncController.syncSubscription(subscriptionSyncController)
        SyncType.IN_APP -> syncController.syncInAppProduct(inAppProductSyncController)
        SyncType.ALL -> syncController.syncAll(inAppProductSyncController, subscriptionSyncController)
    }.also { result ->
        // The synced state goes to the analytics user properties.
        if (result is SyncResult.SyncSuccess) {
            // SUBS logs subscription data, IN_APP logs in-app data, and ALL logs both. A result
            // other than SyncSuccess logs nothing.
            if (syncType != SyncType.IN_APP) purchaseAnalytics.logSubscription(result.subscriptionData)
            if (syncType != SyncType.SUBS) purchaseAnalytics.logInAppProduct(result.inAppProductData)
        }
    }
}
