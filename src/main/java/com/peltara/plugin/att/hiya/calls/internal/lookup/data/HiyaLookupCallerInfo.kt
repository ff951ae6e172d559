package com.peltara.plugin.att.hiya.calls.internal.lookup.data

import com.google.gson.annotations.SerializedName

/**
 * What the caller info lookup service knows of a number: the name to show for it.
 */
data class HiyaLookupCallerInfo(
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("displayName")
    val displayName: String?
)
