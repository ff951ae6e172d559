package com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data

import com.google.gson.annotations.SerializedName

/**
 * The call log lookup service's answer for a batch of numbers: one entry per number.
 */
data class CallLogLookupResponse(
    @SerializedName("results")
    val results: List<CallerInfoData>?
)
