package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult

/**
 * Brings the stored in-app product in line with Play: with no in-app purchase the store is cleared; otherwise the
 * stored (server-verified or not) data is reported as it is.
 */
class InAppProductSyncController internal constructor(
    private val purchaseFetcher: ClientPurchaseFetcher,
    private val localDataSource: InAppProductLocalDataSource
) {
    suspend fun sync(): InAppProductSyncResult =
        when (val fetchResult = purchaseFetcher.fetchPurchases(ProductType.IN_APP)) {
            is PurchaseFetchResult.PurchaseFetchError ->
                InAppProductSyncResult.Failed(fetchResult.throwable, SyncFailReason.BILLING_ERROR)
            is PurchaseFetchResult.PurchaseFetchSuccess -> {
                // Only an empty purchase list changes the store. With purchases, the stored data
                // is returned unchecked against them and not re-verified.
                if (fetchResult.purchases.isEmpty()) {
                    localDataSource.saveInAppProductData(InAppProductData.emptyInAppData())
                }
                InAppProductSyncResult.Synced(localDataSource.getInAppProductData())
            }
        }
}
