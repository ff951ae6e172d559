/*
 * Serializable password-manager document holding a person's name, title, notes, favorite flag,
 * optional custom info and metadata.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only lastName is required; fields marked EncodeDefault are written even at their defaults, so
 * meta always appears under "_meta", defaulting to type "BasicInfo".
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class BasicInfo(
    var firstName: String = "",
    var lastName: String,
    @EncodeDefault var favorite: Boolean = false,
    @EncodeDefault var notes: String = "",
    @EncodeDefault var title: String = "",
    val customInfo: String? = null,
    @EncodeDefault @SerialName("_meta") val meta: Meta = Meta("BasicInfo", null, null, null)
): PasswordManagerDocument()
