package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for phone statistics.
 *
 * @property reportCounts Information about report counts
 * @property categoryCounts List of category counts
 */
@JsonClass(generateAdapter = true)
public data class PhoneStatisticsDTO(
    @Json(name = "reportCounts") val reportCounts: ReportCountsDTO?,
    @Json(name = "categoryCounts") val categoryCounts: List<CategoryCountsDTO>?,
)
