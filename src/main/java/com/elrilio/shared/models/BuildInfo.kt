/*
 * Serializable build details: an environment string and a nested UrlConfig, both required when
 * decoding.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class BuildInfo(
    val environment: String,
    val productUrls: UrlConfig,
)
