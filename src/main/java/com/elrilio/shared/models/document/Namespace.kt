/*
 * Describes a serializable namespace with its owner, permissions, encryption key and optional
 * organization. organizationID maps to the JSON key organizationId.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Namespace(
    val id: String,
    val owner: String,
    @SerialName("organizationId")
    val organizationID: String? = null,
    val permissions: List<String>,
    val encKey: EncKey,
    val name: String
)
