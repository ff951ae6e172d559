package com.peltara.sdkdatavaultsecurity.internal.authorization.models

import gz.b_2

/**
 * Renaming authCode leaves the key "spAuthorizationCode" passed to b_2 unchanged.
 */
internal data class SPAuthCodeResponse(
    @b_2("spAuthorizationCode") val authCode: String
)
