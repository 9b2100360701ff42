package com.commit451.gitlab.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Instant

/**
 * Reads GitLab dates that may come as a full ISO-8601 time ("2024-01-31T10:00:00.000Z") or as a
 * bare date ("2024-01-31"). A bare date is taken as the start of that day in UTC. Writes the full
 * ISO-8601 form.
 */
object InstantSerializer : KSerializer<Instant> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.commit451.gitlab.model.InstantSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant {
        val value = decoder.decodeString()
        return if (value.length == 10) {
            Instant.parse("${value}T00:00:00Z")
        } else {
            Instant.parse(value)
        }
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }
}
