/*
 * Serializable name and size pair held in CreditCardType's code field.
 */
package com.elrilio.sdk.interfaces.services

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardCode(
    val name: String,
    val size: Int
)
