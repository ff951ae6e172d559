/*
 * Defines a serializable exception whose constructor message is also passed to the standard
 * Exception message; source defaults to "WEBVIEW".
 */
package com.elrilio.shared.exceptions

import kotlinx.serialization.Serializable

@Serializable
data class PasswordManagerException(
    val name: String,
    override val message: String,
    val source: String = "WEBVIEW",
    val code: String? = null,
    val status: Int? = null,
    val stack: String? = null,
    val additionalData: String? = null
) : Exception(message)
