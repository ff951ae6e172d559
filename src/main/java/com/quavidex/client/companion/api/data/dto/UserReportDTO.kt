/*
 * Holds a user report's comment, numeric category, id, phone and timestamp, all nullable so any of
 * them may be absent from the JSON.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserReportDTO(
    @Json(name = "comment")
    val comment: TextDTO?,

    @Json(name = "category")
    val category: Int?,

    @Json(name = "id")
    val id: String?,

    @Json(name = "phone")
    val phone: PhoneDTO?,

    @Json(name = "timestamp")
    val timestamp: String?
)
