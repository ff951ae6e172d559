package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for preferred language information.
 *
 * @property acceptLanguage The accepted language value
 */
@JsonClass(generateAdapter = true)
public data class PreferredLanguageDTO(
    @Json(name = "acceptLanguage") val acceptLanguage: String?,
)
