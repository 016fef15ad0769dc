/*
 * Defines the payment service contract and a builder that gathers settings and creates PayBoxImpl.
 * Each setter stores one value and returns the same builder, so calls can be chained in any order.
 * build checks the environment against the app's debug flag, then passes every stored value on.
 * The country info provider is the one setting the builder does not keep.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import appinfo.AppInfoHolder
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailResult
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequest
import country.CountryInfoProvider
import errorhandler.ConnectionErrorListener
import kotlinx.coroutines.flow.Flow
import paylogging.LoggingListener

interface PayBoxService {

    /**
     * Nullable. PayBoxInstance turns a null result into throwNotInitialized.
     */
    suspend fun getProducts(products: List<ProductItem>): ProductDetailResult?

    fun getConnectionState(): Flow<ConnectionState>

    fun getSubscriptions(): Flow<SubscriptionData>

    suspend fun reconnect()

    suspend fun purchase(
        activity: Activity,
        clientPurchaseRequest: ClientPurchaseRequest
    ): PurchaseState?

    suspend fun sync(syncType: SyncType): SyncResult?

    class Builder(context: Context) {

        // Only the application context is kept, so a passed activity is not held by the builder.
        private val appContext = context.applicationContext

        // Stays null unless set. build passes null through to PayBoxImpl unchanged.
        private var environment: PayBoxEnvironment? = null

        private var errorHandler: ConnectionErrorListener? = null

        private var loggingHandler: LoggingListener? = null

        private var verbose = false

        private var products: List<ProductItem>? = null

        // Same default as PayBoxInstance.initialize uses.
        private var defaultSyncType: SyncType = SyncType.SUBS

        fun setDefaultSyncType(defaultSyncType: SyncType): Builder {
            this.defaultSyncType = defaultSyncType
            return this
        }

        fun setListener(listener: CountryInfoProvider?): Builder {
            // The provider is accepted but not kept by this builder.
            return this
        }

        fun setEnvironment(environment: PayBoxEnvironment?): Builder {
            this.environment = environment
            return this
        }

        fun setErrorHandler(errorHandler: ConnectionErrorListener?): Builder {
            this.errorHandler = errorHandler
            return this
        }

        fun setLoggingHandler(loggingHandler: LoggingListener?): Builder {
            this.loggingHandler = loggingHandler
            return this
        }

        fun setVerbose(verbose: Boolean): Builder {
            this.verbose = verbose
            return this
        }

        fun setProducts(products: List<ProductItem>?): Builder {
            this.products = products
            return this
        }

        fun build(): PayBoxService {
            // DEVELOPMENT builds only when AppInfoHolder reports debug enabled. App info must
            // therefore be set before build, and MyApp sets isDebugEnabled false.
            if (environment == PayBoxEnvironment.DEVELOPMENT && !AppInfoHolder.getAppInfo().isDebugEnabled) {
                throw IllegalStateException("Can not use DEV environment in release mode!")
            }
            return PayBoxImpl(
                appContext = appContext,
                defaultSyncType = defaultSyncType,
                environment = environment,
                errorHandler = errorHandler,
                loggingHandler = loggingHandler,
                verbose = verbose,
                products = products
            )
        }
    }
}
