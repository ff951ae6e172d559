/*
 * Serializable holder pairing an encrypted string with a model name and integer version.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class EncryptedData(
    val encrypted: String,
    val model: String,
    val version: Int,
)
