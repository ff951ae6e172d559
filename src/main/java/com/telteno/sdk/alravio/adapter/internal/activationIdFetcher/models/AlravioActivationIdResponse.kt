package com.telteno.sdk.alravio.adapter.internal.activationIdFetcher.models

import androidx.annotation.Keep

import gz.b_2

/**
 * Property names differ from the b_2 keys, e.g. resultData for "data".
 */
@Keep
internal data class AlravioActivationIdResponse(
    @field:b_2("data") val resultData: ActivationIdData,
    @field:b_2("status") val status: Boolean,
    @field:b_2("code") val resultCode: Int
)
