/*
 * Converts the verified-token lookup to and from JSON bytes for DataStore, and falls back to a
 * null token when the stored text cannot be decoded.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class InAppProductVerifyLookUpDataSerializer : Serializer<InAppProductVerifyLookUpData> {

    override val defaultValue: InAppProductVerifyLookUpData = InAppProductVerifyLookUpData(
        purchaseToken = null
    )

    override suspend fun readFrom(input: InputStream): InAppProductVerifyLookUpData {
        return try {
            Json.decodeFromString(
                InAppProductVerifyLookUpData.serializer(),
                input.readBytes().decodeToString()
            )
        } catch (exception: SerializationException) {
            // Malformed or mismatched JSON yields the null-token default, so
            // isInAppProductVerified then returns false; I/O errors are not caught here.
            defaultValue
        }
    }

    override suspend fun writeTo(t: InAppProductVerifyLookUpData, output: OutputStream) {
        // Encoding and writing run on the IO dispatcher, and the whole value is written as one
        // UTF-8 JSON string.
        withContext(Dispatchers.IO) {
            output.write(
                Json.encodeToString(
                    InAppProductVerifyLookUpData.serializer(),
                    t
                ).encodeToByteArray()
            )
        }
    }
}
