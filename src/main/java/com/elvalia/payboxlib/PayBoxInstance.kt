/*
 * Holds one process-wide PayBoxService and forwards each call to it. initialize builds the service
 * and flips initialized so collectors can wait for it. Every other method needs initialize to have
 * run first. Otherwise, or when the service returns null, it calls throwNotInitialized.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailResult
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequest
import country.CountryInfoProvider
import errorhandler.ConnectionErrorListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import paylogging.LoggingListener

object PayBoxInstance {

    /**
     * Null until the first initialize. Within this object it is assigned only there and is never
     * cleared.
     */
    private var service: PayBoxService? = null

    /**
     * Starts false and becomes true once the service exists. It is never set back to false.
     */
    val initialized = MutableStateFlow(false)

    fun initialize(
        context: Context,
        environment: PayBoxEnvironment? = null,
        listener: ConnectionErrorListener? = null,
        logger: LoggingListener? = null,
        verbose: Boolean = false,
        products: List<ProductItem>? = null,
        defaultSyncType: SyncType = SyncType.SUBS,
        countryInfoProvider: CountryInfoProvider? = null
    ) {
        // Later calls, even with different arguments, keep the first service and are ignored.
        if (service == null) {
            service = PayBoxService.Builder(context)
                .setEnvironment(environment)
                .setErrorHandler(listener)
                .setLoggingHandler(logger)
                .setVerbose(verbose)
                .setProducts(products)
                .setDefaultSyncType(defaultSyncType)
                .setListener(countryInfoProvider)
                .build()
            initialized.value = true
        }
    }

    suspend fun getProducts(products: List<ProductItem>): ProductDetailResult {
        // A null result from the service is handled the same way as a missing service.
        return service?.getProducts(products) ?: throwNotInitialized()
    }

    suspend fun purchase(
        activity: Activity,
        request: ClientPurchaseRequest
    ): PurchaseState {
        return service?.purchase(activity, request) ?: throwNotInitialized()
    }

    suspend fun reconnect() {
        // reconnect returns Unit, so only a missing service reaches throwNotInitialized here.
        service?.reconnect() ?: throwNotInitialized()
    }

    suspend fun sync(type: SyncType): SyncResult {
        return service?.sync(type) ?: throwNotInitialized()
    }

    fun getConnectionState(): Flow<ConnectionState> {
        return service?.getConnectionState() ?: throwNotInitialized()
    }

    fun getSubscriptions(): Flow<SubscriptionData> {
        return service?.getSubscriptions() ?: throwNotInitialized()
    }
}
