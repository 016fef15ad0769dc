/*
 * Persists SubscriptionVerifyLookUpData for an androidx DataStore as encrypted JSON. writeTo
 * encodes the data to JSON bytes and hands them to the encryptor, which writes to the output
 * stream. readFrom decrypts the whole input and decodes the result back. JSON that will not decode
 * falls back to an empty map.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import androidx.datastore.core.Serializer
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData
import crypto.KeyStoreEncryptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

internal class EncryptedVerifyLookUpDataSerializer(
    private val cryptoManager: KeyStoreEncryptor
) : Serializer<SubscriptionVerifyLookUpData> {

    override val defaultValue: SubscriptionVerifyLookUpData = SubscriptionVerifyLookUpData()

    override suspend fun readFrom(input: InputStream): SubscriptionVerifyLookUpData =
        try {
            Json.decodeFromString(
                deserializer = SubscriptionVerifyLookUpData.serializer(),
                string = cryptoManager.decrypt(input).decodeToString()
            )
        } catch (serialization: SerializationException) {
            // Only SerializationException is caught here, so any other exception thrown by decrypt
            // still reaches DataStore.
            defaultValue
        }

    override suspend fun writeTo(t: SubscriptionVerifyLookUpData, output: OutputStream) = cryptoManager.encrypt(
        rawBytes = Json.encodeToString(
            serializer = SubscriptionVerifyLookUpData.serializer(),
            value = t
        ).encodeToByteArray(),
        outputStream = output
    )
}
