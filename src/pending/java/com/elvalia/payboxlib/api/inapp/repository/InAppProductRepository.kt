/*
 * Verifies in-app purchases and refreshes their status by combining a billing-client product
 * lookup, remote verify and status services, and a local data source that persists the outcome.
 * The verify and status calls each follow the same pattern: mark their own state flow as Loading,
 * launch the work in the injected scope, and return that flow at once so callers observe the later
 * Success or Failure. A call made while its flow is still Loading starts no new work and returns
 * the same flow. Each result is saved locally before it is emitted. The remaining methods read the
 * local data source directly, and the Factory builds that data source from an application context.
 */
package com.elvalia.payboxlib.api.inapp.repository

import android.content.Context
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDataItem
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductVerifyLookUpData
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.StatusRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.StatusResult
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.toInAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.VerifyRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.VerifyResult
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductDetailResult
import com.elvalia.payboxlib.client.product.ProductInfoQuery
import com.elvalia.payboxlib.client.product.ProductType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import country.CountryInfoProvider
import connection.ConnectionErrorListener
import logging.LogEvent
import logging.Logger

/**
 * The verify and status operations each track progress in their own flow, so one can run while the
 * other is loading.
 */
internal class InAppProductRepository(
    private val coroutineScope: CoroutineScope,
    private val billingClientController: BillingClientController,
    // Not used by this repository.
    countryInfoProvider: CountryInfoProvider?,
    private val inAppVerifyRemoteDataSource: InAppVerifyRemoteDataSource,
    private val inAppStatusRemoteDataSource: InAppStatusRemoteDataSource,
    private val inAppProductLocalDataSource: InAppProductLocalDataSource,
    private val logger: Logger?,
    private val errorListener: ConnectionErrorListener?
) {

    /**
     * Starts at Idle and keeps the last Success or Failure after a run ends, because nothing here
     * resets it to Idle; a later verify call therefore starts new work, since the value is no
     * longer Loading.
     */
    private val verifyState =
        MutableStateFlow<InAppProductState>(InAppProductState.Idle)

    /**
     * Same lifecycle as verifyState, but it holds InAppProductResult values for the status call.
     */
    private val statusState =
        MutableStateFlow<InAppProductResult>(InAppProductResult.Idle)

    /**
     * Overwrites the stored data with the not-verified default rather than deleting it, so later
     * local reads still return a value.
     */
    suspend fun clearInAppProduct() {
        inAppProductLocalDataSource.saveInAppProductData(inAppProductData = InAppProductData.notVerified())
        logger?.log(LogEvent.Info("In App Product cleared."))
    }

    private suspend fun getCountryInfo(): String? {
        logger?.log(
            logEvent = LogEvent.Error(
                exception = IllegalStateException(),
                message = "Did you forgot to provide CountryInfoProvider to PayBox?"
            )
        )

        return null
    }

    /**
     * The flow is returned immediately; because a StateFlow replays its current value, a new
     * collector first sees Loading and then the eventual outcome.
     */
    suspend fun status(request: InAppProductPurchaseRequest): Flow<InAppProductResult> {
        if (statusState.value is InAppProductResult.Loading) {
            return statusState
        }

        // Loading is set before the launch so that a call arriving meanwhile hits the guard above
        // instead of starting a second request.
        statusState.emit(InAppProductResult.Loading)

        coroutineScope.launch {
            statusInternally(request)
        }

        return statusState
    }

    /**
     * Sends the purchase token, platform and app id to the remote status service and publishes the
     * mapped outcome on statusState.
     */
    private suspend fun statusInternally(request: InAppProductPurchaseRequest) {
        val result = inAppStatusRemoteDataSource.status(
            statusRequest = StatusRequest(
                purchaseToken = request.purchaseToken,
                platform = request.platform,
                appId = request.appId
            )
        )

        when (result) {
            is StatusResult.Success -> {
                val statusInAppProductData = result.toInAppProductData()
                // Persisting before emitting means the local store already holds the new data when
                // a collector receives Success.
                inAppProductLocalDataSource.saveInAppProductData(statusInAppProductData)
                statusState.emit(InAppProductResult.Success(statusInAppProductData))
            }

            is StatusResult.Failed -> {
                // On failure the last locally stored data is returned together with the throwable,
                // so callers still have cached state to show.
                val inAppProductData = inAppProductLocalDataSource.getInAppProductData()
                statusState.emit(InAppProductResult.Failed(inAppProductData, result.throwable))
            }
        }
    }

    suspend fun verify(request: InAppProductRepositoryVerifyRequest): Flow<InAppProductState> {
        if (verifyState.value is InAppProductState.Loading) {
            return verifyState
        }

        // Loading is set before the launch for the same reason as in status.
        verifyState.emit(InAppProductState.Loading)

        coroutineScope.launch {
            verifyInternally(request)
        }

        return verifyState
    }

    private suspend fun verifyInternally(request: InAppProductRepositoryVerifyRequest) {

        // Waits up to 5000 ms for the product details; on a timeout this yields null, which is
        // turned into an error below.
        val productDetail = withTimeoutOrNull(5000L) {
            billingClientController.productDetailItem(
                productInfoQueryList = arrayListOf(
                    ProductInfoQuery(
                        productId = request.productId,
                        productType = ProductType.IN_APP
                    )
                )
            )
        }

        // Only the first product detail is used; this stays null on a timeout, a billing error or
        // an empty list, and the price fields sent to the server are then null.
        val productDetailItem = if (productDetail is ProductDetailResult.ProductDetailSuccess) {
            productDetail.productDetailData.productDetails.firstOrNull()
        } else null

        // Example: a billing error with response code 3 gives the message "code: 3 , message: …",
        // while a success gives no error here, even when its list is empty.
        val productDetailError = when (productDetail) {
            null -> {
                IllegalStateException("InApp Verify Error: Product result couldn't fetch in given time.")
            }

            is ProductDetailResult.ProductDetailError -> {
                IllegalStateException("InApp Verify Error: code: ${productDetail.billingResult.responseCode} , message: ${productDetail.billingResult.debugMessage}")
            }

            else -> {
                null
            }
        }

        // Lookup problems are only reported to the listener; verification goes ahead regardless,
        // without price data.
        if (productDetailError != null) {
            errorListener?.onError(productDetailError)
        } else if (productDetail is ProductDetailResult.ProductDetailSuccess && productDetail.productDetailData.productDetails.isEmpty()) {
            errorListener?.onError(IllegalStateException("InApp Verify Error: product list is empty"))
        }

        val verifyRequest = VerifyRequest(
            userId = request.userId,
            appId = request.appId,
            productId = request.productId,
            purchaseToken = request.purchaseToken,
            priceAmount = productDetailItem?.priceAmount,
            priceCurrency = productDetailItem?.priceCurrency,
            country = getCountryInfo()
        )

        // Only this remote result decides between Verified and NotVerified; the product lookup
        // outcome does not.
        val result = inAppVerifyRemoteDataSource.verify(verifyRequest = verifyRequest)

        when (result) {
            is VerifyResult.Failed -> {
                // The failure record is built from the request's token and product id, because a
                // failed result carries no product data.
                val inAppProductData =
                    InAppProductData.NotVerified(
                        purchaseToken = request.purchaseToken,
                        productId = request.productId
                    )

                // save it as not verified
                inAppProductLocalDataSource.saveInAppProductData(inAppProductData = inAppProductData)

                // emit failure
                verifyState.emit(
                    InAppProductState.Failure(
                        throwable = result.throwable,
                        inAppProductData = inAppProductData
                    )
                )
            }

            is VerifyResult.Success -> {
                // On success the product id and credit counts come from the server response, not
                // from the request.
                val inAppProductDataItem = InAppProductDataItem(
                    invoiceToken = result.invoiceToken,
                    transactionId = result.transactionId,
                    productId = result.productId,
                    creditsInUse = result.creditsInUse,
                    creditsRemaining = result.creditsRemaining,
                    creditsInTotal = result.creditsInTotal
                )

                // The data is saved, then marked verified locally, then emitted, so collectors see
                // Success only after both local writes have finished.
                val inAppProductData = InAppProductData.Verified(inAppProductDataItem)

                // save product status
                inAppProductLocalDataSource.saveInAppProductData(inAppProductData = inAppProductData)

                // set product in app
                inAppProductLocalDataSource.verifyInAppProduct(inAppProductData = inAppProductData)

                // emit success
                verifyState.emit(InAppProductState.Success(inAppProductData = inAppProductData))
            }
        }
    }

    /**
     * Reads the lookup data from local storage only; it does not contact the server.
     */
    suspend fun getLocalPurchaseStatus(): InAppProductVerifyLookUpData {
        return inAppProductLocalDataSource.getVerifyLookUpData()
    }

    /**
     * Returns true only when the local data source reports this purchase token as verified; the
     * billing client is not called.
     */
    suspend fun consumePurchase(purchase: Purchase): Boolean {
        return inAppProductLocalDataSource.isInAppProductVerified(purchase.purchaseToken)
    }

    /**
     * Exposes the local data source's flow, which is separate from the verify and status flows.
     */
    fun getProductFlow(): Flow<InAppProductData> {
        return inAppProductLocalDataSource.getInAppProductDataFlow()
    }

    internal companion object Factory {
        /**
         * Each call creates a new local data source from the given application context, while the
         * scope, billing controller and remote sources are passed through unchanged.
         */
        fun create(
            appContext: Context,
            coroutineScope: CoroutineScope,
            billingClientController: BillingClientController,
            verifyRemoteDataSource: InAppVerifyRemoteDataSource,
            statusRemoteDataSource: InAppStatusRemoteDataSource,
            countryInfoProvider: CountryInfoProvider?,
            logger: Logger?,
            errorListener: ConnectionErrorListener?
        ): InAppProductRepository {
            return InAppProductRepository(
                coroutineScope = coroutineScope,
                billingClientController = billingClientController,
                countryInfoProvider = countryInfoProvider,
                inAppVerifyRemoteDataSource = verifyRemoteDataSource,
                inAppStatusRemoteDataSource = statusRemoteDataSource,
                inAppProductLocalDataSource = InAppProductLocalDataSource(appContext = appContext),
                logger = logger,
                errorListener = errorListener
            )
        }
    }
}
