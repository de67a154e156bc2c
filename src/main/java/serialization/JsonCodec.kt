/*
 * Shares one configured Json instance, which encodes a value to a string with the serializer the
 * caller passes in.
 */
package serialization

import androidx.annotation.RestrictTo
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object JsonCodec {

    val json = Json {
        configure(this)
    }

    fun <T> toJsonString(serializer: SerializationStrategy<T>, o: T): String {
        return json.encodeToString(serializer, o)
    }

    private fun configure(builder: JsonBuilder) {
        // Decoding skips unknown keys and accepts lenient input, and encoding writes properties
        // even when they hold their default values.
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.encodeDefaults = true
    }
}
