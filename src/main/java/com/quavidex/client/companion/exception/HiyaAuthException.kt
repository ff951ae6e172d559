package com.quavidex.client.companion.exception

/**
 * The companion service refused the line's sign-in.
 */
class HiyaAuthException @JvmOverloads constructor(message: String, cause: Throwable? = null) : HiyaException(message, cause)
