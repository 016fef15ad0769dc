/*
 * Supplies a Retrofit converter factory backed by a Gson with default settings.
 */
package converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object ConverterFactoryProvider {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
