/*
 * Holds report tallies decoded from JSON by Moshi; every count is nullable, so a key missing from
 * the JSON becomes null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportCountsDTO(
    @Json(name = "notSpam")
    val notSpam: Int?,
    @Json(name = "spam")
    val spam: Int?,
    @Json(name = "total")
    val total: Int?
)
