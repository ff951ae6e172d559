package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for notification token information.
 *
 * @property token The notification token
 * @property deviceId The ID of the device this token belongs to
 * @property timestamp The timestamp, if any
 */
@JsonClass(generateAdapter = true)
public data class NotificationTokenDTO(
    @Json(name = "token") val token: String,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "timestamp") val timestamp: String? = null,
)
