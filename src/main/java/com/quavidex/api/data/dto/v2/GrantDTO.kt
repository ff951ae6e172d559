package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

/**
 * A grant sent to the token endpoint; its type names the kind.
 */
sealed class GrantDTO(@SerializedName("type") val type: String)

/**
 * A first sign-in with the carrier's OpenID Connect token.
 */
class CompanionSdkGrantDTO(@SerializedName("token") val token: String) : GrantDTO("CompanionSDKTokenGrant")

/**
 * A renewal with the refresh token of an earlier grant.
 */
class CompanionSdkRefreshGrantDTO(@SerializedName("refreshToken") val refreshToken: String) : GrantDTO("CompanionSDKRefreshTokenGrant")
