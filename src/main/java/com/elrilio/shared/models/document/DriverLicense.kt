/*
 * Holds one driver license record as a serializable PasswordManagerDocument, with its expiry date
 * converted to and from an ISO string by ISOStringDateSerializer.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.models.ISOStringDateSerializer
import java.util.Date
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is required for EncodeDefault, which makes favorite, notes, title and meta always
 * serialized even at their defaults, while country, state, dateOfExpiry and customInfo follow the
 * format's encodeDefaults setting; meta goes out as "_meta", tagged "DriverLicense".
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class DriverLicense(
    var number: String,
    var country: String = "",
    var state: String = "",
    @Serializable(with = ISOStringDateSerializer::class)
    var dateOfExpiry: Date? = null,
    @EncodeDefault
    var favorite: Boolean = false,
    @EncodeDefault
    var notes: String = "",
    @EncodeDefault
    var title: String = "",

    val customInfo: String? = null,

    @EncodeDefault
    @SerialName("_meta")
    val meta: Meta = Meta("DriverLicense", null, null, null)
) : PasswordManagerDocument()
