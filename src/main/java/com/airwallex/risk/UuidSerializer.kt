/*
 * Lets kotlinx.serialization write UUID values as plain strings and read them back.
 */
package com.airwallex.risk

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [UUID] to/from its string form.
 */
object UuidSerializer : KSerializer<UUID> {
    /**
     * The STRING primitive kind makes formats such as JSON emit a bare string rather than an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("UUID", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UUID) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): UUID {
        // UUID.fromString throws IllegalArgumentException when the input is malformed.
        return UUID.fromString(decoder.decodeString())
    }
}
