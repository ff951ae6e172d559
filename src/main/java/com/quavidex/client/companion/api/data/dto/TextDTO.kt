/*
 * Holds a text string with its language tag, decoded by Moshi; either part may be null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextDTO(
    @Json(name = "languageTag")
    val languageTag: String?,
    @Json(name = "str")
    val str: String?
)
