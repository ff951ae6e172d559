package com.quavidex.client.companion.exception

/**
 * Base of the companion client's checked failures; the sample sources throw it bare when their
 * embedded data cannot be read.
 */
open class HiyaException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
