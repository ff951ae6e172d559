/*
 * Describes one category: a numeric id, a name held as TextDTO and a spam type string, all
 * optional.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryDTO(
    @Json(name = "categoryId")
    val categoryId: Int?,
    @Json(name = "name")
    val name: TextDTO?,
    @Json(name = "spamType")
    val spamType: String?
)
