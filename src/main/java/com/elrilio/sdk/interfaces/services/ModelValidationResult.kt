package com.elrilio.sdk.interfaces.services

import kotlinx.serialization.Serializable

/**
 * Model validation failure details.
 * 
 * @property message Validation error message
 * @property path Model path or identifier
 * @property type Model type
 * @property detail Detailed error information
 */
@Serializable
data class ModelValidationResult(
    val message: String,
    val path: String,
    val type: String,
    val detail: String? = null
)
