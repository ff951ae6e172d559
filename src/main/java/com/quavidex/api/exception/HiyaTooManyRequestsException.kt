/*
 * An IOException for too many requests that keeps the request url.
 */
package com.quavidex.api.exception

import java.io.IOException

class HiyaTooManyRequestsException(
    val url: String
) : IOException("Too many requests.")
