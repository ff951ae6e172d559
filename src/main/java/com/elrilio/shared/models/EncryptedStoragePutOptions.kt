/*
 * Optional put settings for encrypted storage; both fields default to null.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class EncryptedStoragePutOptions(
    val shouldSkipValidation: Boolean? = null,
    val monitoringGuid: String? = null,
)
