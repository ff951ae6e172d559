/*
 * Holds a national identity entry that serializes as a password manager document, with a _meta
 * block naming its type.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EncodeDefault writes title, favorite, notes and the _meta block even when they still hold their
 * default values.
 */
@Serializable
data class NationalId(
    var number: String,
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
    val meta: Meta = Meta("NationalId", null, null, null)
) : PasswordManagerDocument()
