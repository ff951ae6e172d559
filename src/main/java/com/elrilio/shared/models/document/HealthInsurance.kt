/*
 * Holds a health insurance record as a serializable password manager document, with a required
 * number, optional text fields and attached metadata.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields marked EncodeDefault are written even at their defaults; provider and customInfo are not,
 * so under default encoding settings they are dropped while unchanged.
 */
@Serializable
data class HealthInsurance(
    var number: String,
    var provider: String = "",
    @EncodeDefault
    var title: String = "",
    @EncodeDefault
    var favorite: Boolean = false,
    @EncodeDefault
    var notes: String = "",
    @EncodeDefault
    var notes2: String = "",
    @EncodeDefault
    var notes3: String = "",
    @EncodeDefault
    var notes4: String = "",
    val customInfo: String? = null,
    @EncodeDefault
    @SerialName("_meta")
    val meta: Meta = Meta("HealthInsurance", null, null, null)
): PasswordManagerDocument()
