package com.quavidex.api.exception.v4

import java.io.IOException

/**
 * The server has retired the API version that a call to [url] used (answered 410 Gone).
 */
class HiyaRetirementException(
    @JvmField val url: String,
    message: String
) : IOException(message)
