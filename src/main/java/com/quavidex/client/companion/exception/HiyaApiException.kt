package com.quavidex.client.companion.exception

/**
 * A companion API call failed or answered with an error status.
 */
class HiyaApiException @JvmOverloads constructor(message: String, cause: Throwable? = null) : HiyaException(message, cause)
