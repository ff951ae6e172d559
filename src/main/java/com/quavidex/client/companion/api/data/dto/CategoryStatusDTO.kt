/*
 * Describes one category's status: a required NonContactBlockingConfigDTO.Action plus an optional
 * description, display text and id; only action is non-nullable.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryStatusDTO(
    @Json(name = "action")
    val action: NonContactBlockingConfigDTO.Action,
    @Json(name = "description")
    val description: String?,
    @Json(name = "display")
    val display: String?,
    @Json(name = "id")
    val id: String?
)
