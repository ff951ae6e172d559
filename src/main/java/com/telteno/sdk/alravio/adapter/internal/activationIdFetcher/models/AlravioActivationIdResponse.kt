package com.telteno.sdk.alravio.adapter.internal.activationIdFetcher.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the SerializedName keys, e.g. resultData for "data".
 */
@Keep
internal data class AlravioActivationIdResponse(
    @field:SerializedName("data") val resultData: ActivationIdData,
    @field:SerializedName("status") val status: Boolean,
    @field:SerializedName("code") val resultCode: Int
)
