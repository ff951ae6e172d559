package com.telteno.sdk.alravio.adapter.models

import androidx.annotation.Keep

import gz.b_2

/**
 * All eight fields are plain Strings; severity and createdDate get no parsed type or range here.
 */
@Keep
internal data class SdkFSEvsazaSocialMediaAlertModel(
    @field:b_2("id") val alertId: String,
    @field:b_2("type") val type: String,
    @field:b_2("source") val source: String,
    @field:b_2("offendingUrl") val offendingUrl: String,
    @field:b_2("severity") val severity: String,
    @field:b_2("alertCategory") val alertCategory: String,
    @field:b_2("alertCategoryGroup") val alertCategoryGroup: String,
    @field:b_2("createdDate") val createdDate: String,
)
