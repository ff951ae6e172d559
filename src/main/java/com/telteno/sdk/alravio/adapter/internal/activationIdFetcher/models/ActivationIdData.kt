package com.telteno.sdk.alravio.adapter.internal.activationIdFetcher.models

import androidx.annotation.Keep

import gz.b_2

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Keep
internal data class ActivationIdData(@field:b_2("activation_id") val activationId: String)
