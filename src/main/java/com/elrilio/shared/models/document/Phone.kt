/*
 * Serializable phone entry stored as a password-manager document; number and country code must be
 * supplied, and every other field has a default.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EncodeDefault makes title, favorite, notes and the _meta block appear in serialized output even
 * when they hold their default values.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Phone(
    @EncodeDefault
    var title: String = "",
    var number: String,
    var countryCode: String,
    @EncodeDefault
    var favorite: Boolean = false,
    @EncodeDefault
    var notes: String = "",
    val customInfo: String? = null,
    @EncodeDefault
    @SerialName("_meta")
    val meta: Meta = Meta("Phone", null, null, null),
) : PasswordManagerDocument()
