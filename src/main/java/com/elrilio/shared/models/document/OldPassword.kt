/*
 * Pairs a previous password with the Long changedAt value recorded for it.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.Serializable

@Serializable
data class OldPassword(
    val changedAt: Long,
    val password: String,
)
