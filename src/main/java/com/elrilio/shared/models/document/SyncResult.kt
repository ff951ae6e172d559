/*
 * Carries the result of a sync as four document lists: added, updated, deleted and everything
 * fetched.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.models.GenericDocSerializer
import kotlinx.serialization.Serializable

/**
 * Each element's payload may be null and is encoded and decoded through GenericDocSerializer, not
 * the abstract base type's default serializer.
 */
@Serializable
data class SyncResult(
    val added: List<Document<@Serializable(with = GenericDocSerializer::class) PasswordManagerDocument?>>,
    val updated: List<Document<@Serializable(with = GenericDocSerializer::class) PasswordManagerDocument?>>,
    val deleted: List<Document<@Serializable(with = GenericDocSerializer::class) PasswordManagerDocument?>>,
    val totalFetched: List<Document<@Serializable(with = GenericDocSerializer::class) PasswordManagerDocument?>>,
)
