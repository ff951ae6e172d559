/*
 * Holds the anonymizedContact string, empty when the JSON key is absent.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashedContactDTO(
    @Json(name = "anonymizedContact")
    val hashedContact: String = ""
)
