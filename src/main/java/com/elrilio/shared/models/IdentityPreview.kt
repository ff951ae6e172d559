/*
 * Plain serializable value holding three strings that summarise an identity.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class IdentityPreview(
    val id: String,
    val title: String,
    val address: String,
)
