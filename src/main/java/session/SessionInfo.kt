/*
 * Holds the session fields read from stored JSON.
 */
package session

import json.JsonName

/**
 * Every field is nullable and defaults to null, so keys missing from the JSON stay null and
 * SessionInfo() is the all-empty value.
 */
data class SessionInfo(
    @field:JsonName("sessionId")
    val sessionId: String? = null,

    @field:JsonName("deviceId")
    val deviceId: String? = null,

    @field:JsonName("tenantId")
    val tenantId: String? = null,

    @field:JsonName("groupId")
    val groupId: String? = null,

    @field:JsonName("userAgent")
    val userAgent: String? = null,

    @field:JsonName("dohAddress")
    val dohAddress: String? = null,

    @field:JsonName("dotAddress")
    val dotAddress: String? = null,

    @field:JsonName("createdAt")
    val createdAt: String? = null,

    @field:JsonName("updatedAt")
    val updatedAt: String? = null,

    @field:JsonName("expiresAt")
    val expiresAt: String? = null
)
