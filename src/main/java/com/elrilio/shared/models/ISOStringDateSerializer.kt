/*
 * Converts nullable Date values to and from UTC timestamp strings with millisecond precision and a
 * literal Z suffix. When reading, an empty string becomes null; when writing, null is encoded as a
 * null.
 */
package com.elrilio.shared.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ISOStringDateSerializer : KSerializer<Date?> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Date")
    override fun deserialize(decoder: Decoder): Date? {
        val value = decoder.decodeString()
        if (value == "") return null
        val formatter = getFormatter()
        // Malformed text makes parse throw ParseException rather than return null.
        return formatter.parse(value)!!
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        if (value == null) {
            encoder.encodeNull()
            return
        }
        val formatter = getFormatter()
        encoder.encodeString(formatter.format(value))
    }

    /**
     * The quoted Z is written and matched as a literal character, not read as an offset, so the
     * zone comes solely from the UTC setting.
     */
    private const val DATE_FORMAT_PATTER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private val TIMEZONE_UTC = TimeZone.getTimeZone("UTC")

    /**
     * A fresh SimpleDateFormat on each call keeps this singleton from sharing one across threads.
     */
    private fun getFormatter(): SimpleDateFormat {
        // Locale.US keeps the digits ASCII whatever the default locale.
        val formatter = SimpleDateFormat(DATE_FORMAT_PATTER, Locale.US)
        formatter.timeZone = TIMEZONE_UTC
        return formatter
    }
}
