/*
 * Serializable settings for the SDK: API URLs per environment, allowed schemas, product, debug
 * flag and optional document limits.
 */
package com.elrilio.sdk.webview

import com.elrilio.shared.models.EnvironmentUrls

import kotlinx.serialization.Serializable

@Serializable
data class PasswordManagerSDKSettings(val apiUrlConfig: Map<String, EnvironmentUrls>, val allowedSchemas: List<String>, val product: String, val isDebugEnabled: Boolean,  val documentLimits: Map<String, Long>? = null) {
    /**
     * Fixed value that callers cannot set through the constructor.
     */
    internal val platform: String = "android-sdk"
}
