/*
 * Holds one passport record as a serializable document that extends PasswordManagerDocument. Both
 * dates go through ISOStringDateSerializer and may stay null.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.models.ISOStringDateSerializer
import java.util.Date
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Passport(
    var number: String,
    @Serializable(with = ISOStringDateSerializer::class)
    var dateOfIssue: Date? = null,
    @Serializable(with = ISOStringDateSerializer::class)
    var dateOfExpiry: Date? = null,
    var country: String,
    @EncodeDefault
    var title: String = "",
    @EncodeDefault
    var favorite: Boolean = false,
    @EncodeDefault
    var notes: String = "",
    val customInfo: String? = null,
    @EncodeDefault
    @SerialName("_meta")
    val meta: Meta = Meta("Passport", null, null, null),
) : PasswordManagerDocument()
