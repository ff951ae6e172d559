/*
 * Holds a phone number entry decoded by Moshi; the JSON keys type and privateNumberHash map to
 * phoneType and privateHash.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TypedNumberDTO(
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "type")
    val phoneType: String?,
    @Json(name = "label")
    val label: String?,
    @Json(name = "privateNumberHash")
    val privateHash: String?
)
