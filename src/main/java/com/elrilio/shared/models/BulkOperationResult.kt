/*
 * Records one outcome: a success flag, an index, and an optional document id or exception.
 */
package com.elrilio.shared.models

import com.elrilio.shared.exceptions.PasswordManagerException
import kotlinx.serialization.Serializable

/**
 * Serializing requires PasswordManagerException to be serializable too, since error is a
 * serialized property.
 */
@Serializable
data class BulkOperationResult(
    val result: Boolean,
    val index: Int,
    val documentId: String? = null,
    val error: PasswordManagerException? = null,
)
