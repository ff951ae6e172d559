/*
 * Serializable record bundling encrypted data with its metadata, plus two nullable fields kept as
 * raw JSON arrays rather than typed lists.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class EncryptedDocument(
    val data: EncryptedData,
    val meta: EncryptedMeta,
    val permissions: kotlinx.serialization.json.JsonArray?,
    val sharedBy: kotlinx.serialization.json.JsonArray?,
)
