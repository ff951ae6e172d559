package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for phone information.
 *
 * @property rawPhone The raw phone number
 * @property type The type of phone number
 * @property hints Hints for parsing the phone number
 */
@JsonClass(generateAdapter = true)
public data class PhoneDTO(
    @Json(name = "rawPhone") val rawPhone: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "parsingHints") val hints: List<ParsingHintsDTO>?,
)
