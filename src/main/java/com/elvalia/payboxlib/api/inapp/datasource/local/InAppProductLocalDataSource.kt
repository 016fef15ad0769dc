/*
 * Keeps product data and a verified-token lookup in two separate JSON DataStore files.
 * verifyInAppProduct records a token that isInAppProductVerified later compares against, so the
 * check stays false until a verification is stored. The suspend getters return one snapshot, while
 * the flow getter emits again on each save.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class InAppProductLocalDataSource(applicationContext: Context) {

    private val context = applicationContext
    private val dataSerializer = InAppProductDataSerializer()
    private val verifyLookUpSerializer = InAppProductVerifyLookUpDataSerializer()

    private val Context.inAppProductDataStore: DataStore<InAppProductData>
            by dataStore("in_app_data_file_v2.json", dataSerializer)

    private val Context.inAppProductVerifiedLookUpDataStore: DataStore<InAppProductVerifyLookUpData>
            by dataStore("in_app_verified_data_file.json", verifyLookUpSerializer)

    suspend fun isInAppProductVerified(purchaseToken: String): Boolean {
        // The stored token is null until a verification is saved, so any non-null argument yields
        // false until then; a match needs exact string equality.
        return context.inAppProductVerifiedLookUpDataStore.data.first().purchaseToken == purchaseToken
    }

    suspend fun getInAppProductData(): InAppProductData {
        return context.inAppProductDataStore.data.first()
    }

    fun getInAppProductDataFlow(): Flow<InAppProductData> {
        return context.inAppProductDataStore.data
    }

    suspend fun getVerifyLookUpData(): InAppProductVerifyLookUpData {
        return context.inAppProductVerifiedLookUpDataStore.data.first()
    }

    suspend fun saveInAppProductData(data: InAppProductData) {
        // Replaces the whole stored value and ignores the previous contents.
        context.inAppProductDataStore.updateData { data }
    }

    suspend fun verifyInAppProduct(verified: InAppProductData.Verified) {
        context.inAppProductVerifiedLookUpDataStore.updateData {
            // Stores the product's invoiceToken as the lookup purchaseToken and replaces any
            // earlier one; the token becomes null if inAppProduct is null.
            InAppProductVerifyLookUpData(verified.inAppProduct?.invoiceToken)
        }
    }
}
