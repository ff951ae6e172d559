/*
 * Describes one alert as eight strings that Gson fills from matching JSON keys; only "id" maps to
 * a differently named property, alertId.
 */
package com.telteno.sdk.alravio.adapter.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class SdkFSEvsazaSocialMediaAlertModel(
    @field:SerializedName("id") val alertId: String,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("source") val source: String,
    @field:SerializedName("offendingUrl") val offendingUrl: String,
    @field:SerializedName("severity") val severity: String,
    @field:SerializedName("alertCategory") val alertCategory: String,
    @field:SerializedName("alertCategoryGroup") val alertCategoryGroup: String,
    @field:SerializedName("createdDate") val createdDate: String,
)
