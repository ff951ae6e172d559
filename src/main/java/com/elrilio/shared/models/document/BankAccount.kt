/*
 * Describes a bank account entry as a serializable password manager document, whose metadata is
 * written under the key _meta.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields marked EncodeDefault are written even at their defaults; routingInfo and customInfo are
 * dropped at defaults unless the format encodes defaults, and number has no default.
 */
@Serializable
data class BankAccount (
    @EncodeDefault var title: String = "",
    var number: String,
    var routingInfo: String = "",
    @EncodeDefault var favorite: Boolean = false,
    @EncodeDefault var notes: String = "",
    val customInfo: String? = null,
    @EncodeDefault @SerialName("_meta") val meta: Meta = Meta("BankAccount", null, null, null)
): PasswordManagerDocument()
