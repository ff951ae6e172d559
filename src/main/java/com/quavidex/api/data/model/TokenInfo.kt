package com.quavidex.api.data.model

/**
 * An access token with its lifetime in seconds.
 */
class TokenInfo(val accessToken: String, val expiresInSeconds: Long)
