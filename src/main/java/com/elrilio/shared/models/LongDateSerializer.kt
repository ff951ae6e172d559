/*
 * Encodes a Date as its epoch-millisecond count and rebuilds it from that number, visible only
 * inside its module.
 */
package com.elrilio.shared.models

import java.util.Date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object LongDateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Date")

    override fun deserialize(decoder: Decoder): Date {
        // The long is taken as milliseconds since the epoch, so 0 gives the epoch itself and
        // negative values precede it.
        return Date(decoder.decodeLong())
    }

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeLong(value.time)
    }
}
