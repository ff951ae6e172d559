/*
 * Wraps a JSON list of ReportDTO entries; a missing reports key gives null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportsDTO(
    @Json(name = "reports")
    val reports: List<ReportDTO>?
)
