/*
 * Serializable record of five required, non-null strings that identify and summarize one credit
 * card.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardPreview(
    val id: String,
    val title: String,
    val name: String,
    val preview: String,
    val type: String,
)
