/*
 * Pairs a category number with its count; both are nullable, so a missing key leaves that field
 * null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryCountsDTO(
    @Json(name = "category")
    val category: Int?,
    @Json(name = "count")
    val count: Int?
)
