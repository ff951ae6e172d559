/*
 * Serializable URL settings holding one EnvironmentUrls set under the key default.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class UrlConfig(
   val default: EnvironmentUrls,
)
