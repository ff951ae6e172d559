/*
 * Serializable account record with identifiers, email, a createdAt number, and TOTP and activation
 * flags.
 */
package com.elrilio.shared.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * The JSON key bp_uuid maps to bpUUID, and forbiddenActions stays an untyped JSON array.
 */
@Serializable
data class UserInfo(
   val id: String,
   val uid: String,
   val email: String,
   val createdAt: Long,
   val totpEnabled: Boolean,
   @SerialName("bp_uuid")
   val bpUUID: String,
   val forbiddenActions: JsonArray,
   val activated: Boolean,
)
