/*
 * Serializable pair of a key id and its numeric version.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.Serializable

@Serializable data class EncKey(val id: String, val version: Long)
