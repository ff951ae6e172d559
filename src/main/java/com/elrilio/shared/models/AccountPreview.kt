/*
 * Serializable account summary; title defaults to empty, so input without it still decodes.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class AccountPreview(
    val id: String,
    val title: String = "",
    val username: String,
    val url: String,
    val isShared: Boolean
)
