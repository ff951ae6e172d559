/*
 * Event payload that ties one SDK exception to the app launch timestamp; both fields are required
 * and non-null.
 */
package com.quavidex.api.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SDKExceptionEventObject(
    @SerializedName("appLaunchTimestamp")
    val appLaunchTimestamp: Date,
    @SerializedName("exception") val exception: SDKExceptionObject
)
