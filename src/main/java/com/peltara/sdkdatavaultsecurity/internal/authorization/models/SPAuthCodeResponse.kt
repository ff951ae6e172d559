package com.peltara.sdkdatavaultsecurity.internal.authorization.models

import com.google.gson.annotations.SerializedName

/**
 * Renaming authCode leaves the key "spAuthorizationCode" given to SerializedName unchanged.
 */
internal data class SPAuthCodeResponse(
    @SerializedName("spAuthorizationCode") val authCode: String
)
