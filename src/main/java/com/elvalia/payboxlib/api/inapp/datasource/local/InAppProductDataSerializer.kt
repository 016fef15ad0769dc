/*
 * Lets a DataStore persist InAppProductData as UTF-8 JSON text, using the sealed class's generated
 * serializer both ways. A store whose contents fail to decode yields an unverified record with
 * null token and id.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class InAppProductDataSerializer : Serializer<InAppProductData> {

    override val defaultValue: InAppProductData = InAppProductData.createNotVerified()

    /**
     * Only SerializationException is caught; exceptions from reading the stream propagate, and
     * decoding runs on the caller's dispatcher.
     */
    override suspend fun readFrom(input: InputStream): InAppProductData = try {
        val bytes = input.readBytes()
        Json.decodeFromString(
            InAppProductData.serializer(), bytes.decodeToString()
        )
    } catch (serialization: SerializationException) {
        defaultValue
    }

    /**
     * Encodes the whole value to one byte array and writes it on the IO dispatcher.
     */
    override suspend fun writeTo(t: InAppProductData, output: OutputStream) = withContext(Dispatchers.IO) {
        output.write(
            Json.encodeToString(
                InAppProductData.serializer(), t
            ).encodeToByteArray()
        )
    }
}
