/*
 * Holds one report decoded from JSON by a Moshi-generated adapter; its comment is a nested TextDTO
 * and its timestamp stays an unparsed string.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportDTO(
    @Json(name = "comment")
    val comment: TextDTO?,
    @Json(name = "category")
    val category: Int?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "timestamp")
    val timestamp: String?
)
