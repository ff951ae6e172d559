package com.quavidex.client.companion.exception

/**
 * A companion API call failed or answered with an error status.
 */
class HiyaApiException(message: String, cause: Throwable? = null) : HiyaException(message, cause)
