package com.elvalia.payboxlib.api.subs.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.EncryptedVerifyLookUpDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionVerifyLookUpDataSerializer
import crypto.KeyStoreEncryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import listener.ConnectionErrorListener

/**
 * Keeps subscription data and a per-purchase-token verified flag in DataStore files, and moves
 * verified flags out of the encrypted file into the plain one once per instance.
 */
class SubscriptionLocalDataSource(
    private val applicationContext: Context,
    private val coroutineScope: CoroutineScope,
    private val errorCallback: ConnectionErrorListener?
) {

    /**
     * Serializes Subscription Data
     */
    private val subscriptionDataSerializer = SubscriptionDataSerializer()

    /**
     * Holds subscription data
     */
    private val Context.subscriptionDataStore: DataStore<SubscriptionData> by dataStore(
        fileName = SUBSCRIPTION_DATA_STORE_FILE_NAME_V2,
        serializer = subscriptionDataSerializer
    )

    private val encryptor = KeyStoreEncryptor()

    /**
     * Serializes encrypted Verify LookUp Data
     */
    private val encryptedVerifyLookUpSerializer =
        EncryptedVerifyLookUpDataSerializer(encryptor)

    /**
     * Serializes Verify LookUp Data
     */
    private val verifyLookUpSerializer = SubscriptionVerifyLookUpDataSerializer()

    /**
     * Holds encrypted verify look up of subscription.
     */
    private val Context.verifyLookUpEncryptedDataStore: DataStore<SubscriptionVerifyLookUpData> by dataStore(
        fileName = VERIFY_LOOK_UP_DATA_FILE_NAME,
        serializer = encryptedVerifyLookUpSerializer
    )

    /**
     * Holds verify look up of subscription.
     */
    private val Context.verifyLookUpDataStore: DataStore<SubscriptionVerifyLookUpData> by dataStore(
        fileName = VERIFY_LOOK_UP_DATA_FILE_NAME_PLAIN_V2,
        serializer = verifyLookUpSerializer
    )

    /**
     * Migration runs on the given scope, so reads made right after construction may not yet see
     * migrated flags.
     */
    init {
        coroutineScope.launch {
            migrateVerifyLookUp()
        }
    }

    /**
     * Migrates verify look up data from the encrypted data store to the plain data store.
     */
    private suspend fun migrateVerifyLookUp() {
        // Any failure goes to errorCallback instead of the scope; the encrypted file is then left
        // as is and migration is retried on the next construction.
        try {
            val verifyDataToBeMigrated = applicationContext.verifyLookUpEncryptedDataStore.data.first()
            // Nothing to migrate; returning here also avoids rewriting the encrypted file.
            if (verifyDataToBeMigrated.tokenVerifyLookUp.isEmpty()) {
                return
            }

            applicationContext.verifyLookUpDataStore.updateData { currentVerifyLookUp ->
                val migratedMap = currentVerifyLookUp.tokenVerifyLookUp.toMutableMap().also {
                    // Encrypted entries win over existing plain ones for the same token; flags are
                    // only ever set to true by this class, so a merge loses no verification.
                    it.putAll(verifyDataToBeMigrated.tokenVerifyLookUp)
                }
                SubscriptionVerifyLookUpData(tokenVerifyLookUp = migratedMap)
            }

            // Cleared only after the plain store write succeeds, so a failed write keeps the data
            // for another attempt.
            applicationContext.verifyLookUpEncryptedDataStore.updateData {
                SubscriptionVerifyLookUpData(emptyMap())
            }
        } catch (exception: Exception) {
            errorCallback?.onError(exception)
        }
    }

    /**
     * Reads subscription data and returns.
     *
     * @return SubscriptionData
     */
    suspend fun readSubscriptionData() = applicationContext.subscriptionDataStore.data.first()

    /**
     * Returns subscription data as flow
     */
    fun getSubscriptionDataFlow() = applicationContext.subscriptionDataStore.data

    /**
     * Saves subscription data.
     *
     * @param subscriptionData Subscription data to save.
     */
    suspend fun saveSubscriptionData(subscriptionData: SubscriptionData) {
        // Replaces the whole stored value rather than merging with the current one.
        applicationContext.subscriptionDataStore.updateData {
            subscriptionData
        }
    }

    /**
     * Marks given purchase token as verified.
     *
     * @param purchaseToken purchase token of the subscription.
     */
    suspend fun verifySubscription(purchaseToken: String) =
        applicationContext.verifyLookUpDataStore.updateData { currentVerifyLookUp ->

            val map = currentVerifyLookUp.tokenVerifyLookUp.toMutableMap().apply {
                // Idempotent: verifying a token twice leaves the map unchanged.
                this[purchaseToken] = true
            }

            SubscriptionVerifyLookUpData(map)
        }

    /**
     * Returns verify look up flag for given purchase token.
     *
     * @param purchaseToken purchase token of the subscription.
     */
    suspend fun isVerified(purchaseToken: String) =
        applicationContext.verifyLookUpDataStore.data.first().tokenVerifyLookUp[purchaseToken]
            ?: false

    companion object {
        private const val VERIFY_LOOK_UP_DATA_FILE_NAME = "verify_lookup_file.json"
        private const val VERIFY_LOOK_UP_DATA_FILE_NAME_PLAIN_V2 = "verify_lookup_file_plain_v2.json"
        /**
         * Old file names must stay unchanged, or data written under them would no longer be found.
         */
        private const val SUBSCRIPTION_DATA_STORE_FILE_NAME_V2 =
            "subs_data_file_plain_v2.json"
    }
}
