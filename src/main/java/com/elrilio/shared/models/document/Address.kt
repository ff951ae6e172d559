/*
 * Defines a serializable address record, a subtype of PasswordManagerDocument, where only
 * addressLine1 is required and the other fields fall back to defaults.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Address(
    @EncodeDefault var title: String = "",
    var addressLine1: String,
    var addressLine2: String = "",
    @EncodeDefault var city: String = "",
    @EncodeDefault var state: String = "",
    @EncodeDefault var postalCode: String = "",
    @EncodeDefault var country: String = "",
    @EncodeDefault var favorite: Boolean = false,
    @EncodeDefault var notes: String = "",
    val customInfo: String? = null,
    @SerialName("_meta") @EncodeDefault val meta: Meta = Meta("Address", null, null, null)
) : PasswordManagerDocument()
