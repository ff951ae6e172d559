package com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data

import com.google.gson.annotations.SerializedName

/**
 * The name found for one number of a call log lookup; [success] is false when none was found.
 */
data class CallerInfoData(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("callerName")
    val callerName: String?,
    @SerializedName("success")
    val success: Boolean
)
