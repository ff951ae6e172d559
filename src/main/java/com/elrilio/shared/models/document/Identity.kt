/*
 * Models an identity entry as a serializable PasswordManagerDocument, with only street required
 * and every other text field defaulting to empty; the meta block is serialized under the key
 * "_meta".
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed for the experimental EncodeDefault annotation, which keeps notes, favorite
 * and meta in the output even when they hold their defaults.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Identity(
    var street: String,
    var title: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var country: String = "",
    var zip: String = "",
    var city: String = "",
    var street2: String = "",
    var company: String = "",
    var county: String = "",
    var region: String = "",
    var email: String = "",
    var phoneNumber: String = "",
    @EncodeDefault var notes: String = "",
    @EncodeDefault var favorite: Boolean = false,
    val customInfo:String? = null,
    @SerialName("_meta") @EncodeDefault val meta: Meta = Meta(
        "Identity",
        null,
        null,
        null
    )
): PasswordManagerDocument()
