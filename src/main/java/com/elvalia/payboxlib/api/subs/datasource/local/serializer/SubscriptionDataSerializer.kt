/*
 * Lets an androidx DataStore store SubscriptionData as plain UTF-8 JSON. writeTo encodes the whole
 * object and writes it in a single call. readFrom reads the full stream and decodes it.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import androidx.datastore.core.Serializer
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

internal class SubscriptionDataSerializer : Serializer<SubscriptionData> {

    override val defaultValue: SubscriptionData = SubscriptionData.default()

    override suspend fun readFrom(input: InputStream): SubscriptionData =
        try {
            Json.decodeFromString(
                deserializer = SubscriptionData.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch (serialization: SerializationException) {
            // Malformed JSON yields SubscriptionData.default() instead of failing the read, while
            // I/O errors from readBytes still propagate.
            defaultValue
        }

    override suspend fun writeTo(t: SubscriptionData, output: OutputStream) {
        // The blocking write runs on the IO dispatcher, whereas readFrom reads without switching
        // dispatchers.
        withContext(Dispatchers.IO) {
            output.write(
                Json.encodeToString(
                    serializer = SubscriptionData.serializer(),
                    value = t
                ).encodeToByteArray()
            )
        }
    }
}
