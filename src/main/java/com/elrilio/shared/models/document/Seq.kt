/*
 * Serializable pair of Long values, global and local, both required.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.Serializable

@Serializable
data class Seq(
    val global: Long,
    val local: Long,
)
