/*
 * Pairs caller identity with reputation data; either part may be absent in the JSON and then
 * becomes null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallerIdDTO(
  @Json(name = "identityData")
  val identityData: IdentityDataDTO?,
  @Json(name = "reputationData")
  val reputationData: ReputationDataDTO?
)
