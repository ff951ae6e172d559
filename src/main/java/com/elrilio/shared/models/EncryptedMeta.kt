/*
 * Serializable metadata for an encrypted record: ids, owner, author, namespaces, key, sequence,
 * timestamps and deletion flag.
 */
package com.elrilio.shared.models

import com.elrilio.shared.models.document.EncKey
import com.elrilio.shared.models.document.Seq
import kotlinx.serialization.Serializable

/**
 * Only monitoringGuid has a default, so only it may be absent from decoded input.
 */
@Serializable
data class EncryptedMeta(
    val authorId: String,
    val createdAt: Long,
    val deleted: Boolean,
    val encKey: EncKey,
    val id: String,
    val namespaces: List<String>,
    val ownerId: String,
    val seq: Seq,
    val updatedAt: Long,
    val monitoringGuid: String? = null,
)
