package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for parsing hints.
 *
 * @property value The hint value
 * @property type The type of hint
 */
@JsonClass(generateAdapter = true)
public data class ParsingHintsDTO(
    @Json(name = "value") val value: String?,
    @Json(name = "type") val type: String?,
)
