/*
 * Holds a credit card entry as a serializable password manager document; kotlinx.serialization
 * maps its fields to keys.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class CreditCard(
    var name: String,

    var cardName: String = "",

    var number: String,

    var securityCode: String = "",

    var pinCode: String = "",

    var type: String,

    var expirationDateMonth: String,

    var expirationDateYear: String,

    @EncodeDefault
    var notes: String = "",

    @EncodeDefault
    var favorite: Boolean = false,

    val customInfo: String? = null,

    @EncodeDefault
    @SerialName(value = "_meta")
    val meta: Meta = Meta("CreditCard", null, null, null),
) : PasswordManagerDocument()
