/*
 * A call log entry read from JSON by Moshi. Every field is nullable, so a missing key decodes to
 * null instead of failing.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi looks up CallLogDTOJsonAdapter in this package.
 */
@JsonClass(generateAdapter = true)
data class CallLogDTO(
  @Json(name = "id")
  val id: String?,
  @Json(name = "phone")
  val phone: String?,
  @Json(name = "utcTimestamp")
  val utcTimestamp: Long?,
  @Json(name = "identityData")
  val identityData: IdentityDataDTO?,
  @Json(name = "reputationData")
  val reputationData: ReputationDataDTO?,
  @Json(name = "eventData")
  val eventData: EventDataDTO?
)
