/*
 * Holds one activation ID that Gson reads from the "activation_id" JSON key.
 */
package com.telteno.sdk.alravio.adapter.internal.activationIdFetcher.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class ActivationIdData(@field:SerializedName("activation_id") val activationId: String)
