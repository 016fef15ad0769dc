/*
 * Stores SubscriptionVerifyLookUpData for an androidx DataStore as plain, unencrypted UTF-8 JSON.
 * It follows the same steps as the encrypted serializer but skips the cipher. writeTo serializes
 * the map and writes it on the IO dispatcher. readFrom reads all bytes and decodes them.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import androidx.datastore.core.Serializer
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

internal class SubscriptionVerifyLookUpDataSerializer : Serializer<SubscriptionVerifyLookUpData> {

    /**
     * An empty map, which DataStore returns when no file exists yet.
     */
    override val defaultValue: SubscriptionVerifyLookUpData = SubscriptionVerifyLookUpData()

    override suspend fun readFrom(input: InputStream): SubscriptionVerifyLookUpData =
        try {
            Json.decodeFromString(
                deserializer = SubscriptionVerifyLookUpData.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch (serialization: SerializationException) {
            // A corrupt or mismatched file reads as an empty map, so no token has an entry.
            defaultValue
        }

    override suspend fun writeTo(t: SubscriptionVerifyLookUpData, output: OutputStream) {
        withContext(Dispatchers.IO) {
            output.write(
                Json.encodeToString(
                    serializer = SubscriptionVerifyLookUpData.serializer(),
                    value = t
                ).encodeToByteArray()
            )
        }
    }
}
