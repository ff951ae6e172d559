package com.quavidex.client.companion.exception

/**
 * A companion API call that could not reach the service (no network, connection lost).
 */
class HiyaIOException @JvmOverloads constructor(message: String, cause: Throwable? = null) : HiyaException(message, cause)
