package http

/**
 * Timeouts of one request to an SDK service, in milliseconds.
 */
class RequestConfig(
    val connectTimeoutMillis: Int = 30000,
    val readTimeoutMillis: Int = 30000
)
