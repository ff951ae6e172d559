/*
 * Serializable email record that always encodes title, favorite, notes and meta, even at their
 * defaults; a null customInfo is left out when the format skips defaults.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * meta is written under the key _meta and defaults to a Meta tagged "Email".
 */
@Serializable
data class Email(
        var email: String,
        @EncodeDefault
        var title: String = "",
        @EncodeDefault
        var favorite: Boolean = false,
        @EncodeDefault
        var notes: String = "",
        val customInfo: String? = null,
        @EncodeDefault
        @SerialName("_meta")
        val meta: Meta = Meta("Email", null, null, null)
) : PasswordManagerDocument()
