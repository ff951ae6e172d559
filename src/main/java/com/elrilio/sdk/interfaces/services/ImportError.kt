/*
 * Serializable record describing one import failure by its index, type, message and code.
 */
package com.elrilio.sdk.interfaces.services

import kotlinx.serialization.Serializable

@Serializable
data class ImportError(
    val index: Int,
    val type: String,
    val message: String,
    val code: String,
)
