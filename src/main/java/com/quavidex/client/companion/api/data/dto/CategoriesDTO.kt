/*
 * Wraps a JSON object whose categories array decodes to a nullable list.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesDTO(
  @Json(name = "categories")
  val categories: List<CategoryDTO>?
)
