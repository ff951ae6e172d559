/*
 * Serializable record of one key entry, linked by id to a key pair, namespace and user, with a
 * version number.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class NamespaceKey (
    val id: String,
    val encKey: String,
    val keyPairId: String,
    val namespaceId: String,
    val userId: String,
    val version: Int
)
