/*
 * Holds a required mode, Type, together with an optional list of per-category statuses.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryStatusListDTO(
    @Json(name = "type")
    val type: Type,
    @Json(name = "dispositionCategories")
    val dispositionCategories: List<CategoryStatusDTO>?
) {

  public enum class Type(

    public val `value`: String,
  ) {
    OFF("Off"),
    DEFAULT("Default"),
    CUSTOM("Custom");

    /**
     * Returns the constant name, for example CUSTOM, not its `value` string "Custom".
     */
    public override fun toString(): kotlin.String = name

    public companion object
  }
}
