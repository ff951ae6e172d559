package com.elrilio.sdk.interfaces.services

import kotlinx.serialization.Serializable

/**
 * Successful import result for a single model.
 * 
 * @property index Original array index in import request
 * @property type Model type
 * @property id New Model ID assigned
 * @see ImportResult
 */
@Serializable
data class ImportSuccess(
    val index: Int,
    val type: String,
    val id: String
)
