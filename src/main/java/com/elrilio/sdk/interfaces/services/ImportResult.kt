package com.elrilio.sdk.interfaces.services

import kotlinx.serialization.Serializable

/**
 * Result of bulk model import.
 * 
 * @property errors Models that failed to import
 * @property success Successfully imported models with their new IDs
 */
@Serializable
data class ImportResult(
    val errors: List<ImportError>,
    val success: List<ImportSuccess>
)
