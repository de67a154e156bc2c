/*
 * Lets kotlinx.serialization store a Duration as a plain count of whole seconds and read it back
 * as a Duration.
 */
package serialization

import androidx.annotation.RestrictTo
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DurationInSecondsSerializer : KSerializer<Duration> {
    /**
     * The descriptor declares a LONG primitive, so formats write the value as a bare number.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DurationInSeconds", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Duration {
        return decoder.decodeLong().toDuration(DurationUnit.SECONDS)
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        // inWholeSeconds truncates toward zero, so 1.9 seconds is written as 1 and sub-second
        // precision is lost on a round trip.
        encoder.encodeLong(value.inWholeSeconds)
    }
}
