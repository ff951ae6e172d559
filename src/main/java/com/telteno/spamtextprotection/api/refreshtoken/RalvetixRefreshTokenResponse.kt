/*
 * Holds a client id, refresh token and its validity window, all as strings.
 */
package com.telteno.spamtextprotection.api.refreshtoken

import androidx.annotation.Keep

@Keep
data class RalvetixRefreshTokenResponse(
    val clientId: String,
    val refreshToken: String,
    val validFrom: String,
    val validTill: String
)
