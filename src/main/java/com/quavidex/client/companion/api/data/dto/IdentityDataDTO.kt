/*
 * Holds display location and name, city, state id, country and an identified flag, each a nullable
 * property mapped to its same-named JSON key and null when absent.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityDataDTO(
    @Json(name = "displayLocation")
    val displayLocation: String?,
    @Json(name = "displayName")
    val displayName: String?,
    @Json(name = "cityName")
    val cityName: String?,
    @Json(name = "stateId")
    val stateId: String?,
    @Json(name = "countryName")
    val countryName: String?,
    @Json(name = "isIdentified")
    val isIdentified: Boolean?
)
