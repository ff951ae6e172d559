/*
 * Models a note document for kotlinx serialization; only text and title can be reassigned after
 * construction.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Note(
    var text: String,
    val color: Int = 0,
    val favorite: Boolean = false,
    val hidePreview: Boolean = false,
    @EncodeDefault var title: String = "",
    val customInfo: String? = null,
    @EncodeDefault @SerialName("_meta") val meta: Meta = Meta("Note", null, null, null),
) : PasswordManagerDocument()
